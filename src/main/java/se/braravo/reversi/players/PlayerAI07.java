/*
 * Computer player that chooses a move by Minimax search from the current board, with positions
 * scored by a BasicScoreCalculator over six rules. The rules and calculator are built once. Each
 * onThink readies the rules, searches, lets the rules adjust the root's actions, sorts them and
 * selects one, then releases the tree.
 */
package se.braravo.reversi.players;

import se.braravo.reversi.ai.AIRuleSet;
import se.braravo.reversi.ai.BasicScoreCalculator;
import se.braravo.reversi.ai.DiscScore;
import se.braravo.reversi.ai.Minimax;
import se.braravo.reversi.ai.Mobility;
import se.braravo.reversi.ai.PlayWedges;
import se.braravo.reversi.ai.PositionScore;
import se.braravo.reversi.ai.StateTreeNode;

public class PlayerAI07 extends PlayerAI
{
	private AIRuleSet mRules;
	private BasicScoreCalculator mCalculator;
	
	public PlayerAI07(PlayerInfo info, PlayerProfile profile)
	{
		super(info, profile);

		mRules = new AIRuleSet(getPlayerNumber());
		mRules.addRule(new DiscScore(getPlayerNumber()));

		mRules.addRule(new PositionScore(getPlayerNumber(), 23, true));
		mRules.addRule(new Mobility(getPlayerNumber(), true));
		mRules.addRule(new PositionScore(getPlayerNumber(), 31, false));
		mRules.addRule(new Mobility(getPlayerNumber(), false));

		mRules.addRule(new PlayWedges(getPlayerNumber()));

		mCalculator = new BasicScoreCalculator(getPlayerNumber(), mRules);
	}
	
	// Inherited from Player
	protected void onThink()
	{
		mRules.setPlayer(getPlayerNumber());
		mRules.prepare(getCurrentBoard());
		
		StateTreeNode root = StateTreeNode.allocate(getCurrentBoard(), getPlayerNumber(), getOpponentNumber());
		Minimax engine = new Minimax(mCalculator, getLevel() + 1);
		engine.recurse(root, true);
		// Runs after the search and before sorting, so any change it makes to the root's actions
		// counts in both the order and the choice.
		mRules.applyAfter(getCurrentBoard(), root.getActions());
		
		sortActions(root.getActions());
		
		setAction(selectAction(root.getActions(), true));		

		StateTreeNode.release(root);
	}
}
