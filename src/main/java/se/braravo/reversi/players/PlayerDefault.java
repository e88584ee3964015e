/*
 * Player that, on each think, sets a uniformly random move from the board's possible actions for
 * its player number.
 */
package se.braravo.reversi.players;

import java.util.ArrayList;
import java.util.Random;

import se.braravo.reversi.game.GameAction;

public class PlayerDefault extends Player
{
	public PlayerDefault(PlayerInfo info, PlayerProfile profile)
	{
		super(info, profile);
	}
	
	public void onThink()
	{
		ArrayList<GameAction> currentActions =  getCurrentBoard().getPossibleActions(getPlayerNumber());
		// nextInt throws on an empty list.
		int randomActionIndex = (new Random()).nextInt(currentActions.size());
		setAction(currentActions.get(randomActionIndex));
	}
}
