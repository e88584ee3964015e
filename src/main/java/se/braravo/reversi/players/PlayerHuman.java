/*
 * Human player that does no thinking; its action is set only when a grid cell is clicked, from
 * that cell's x and y.
 */
package se.braravo.reversi.players;

import se.braravo.reversi.game.GameAction;
import se.braravo.reversi.game.GridCell;

public class PlayerHuman extends Player
{
	public PlayerHuman(PlayerInfo info, PlayerProfile profile)
	{
		super(info, profile);
	}
	
	public void onClick(GridCell cell)
	{
		setAction(new GameAction(cell.getX(), cell.getY()));
	}

	@Override
	protected void onThink()
	{
		// does nothing
	}	 
}
