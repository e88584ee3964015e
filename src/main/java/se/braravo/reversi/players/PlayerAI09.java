/*
 * Computer player that searches the current board with Minimax, scoring through a
 * BasicScoreCalculator over ten rules. Several rule types are added twice, once with true and once
 * with false. onThink prepares the rules, searches, lets them adjust the root's actions, sorts
 * them and selects a move, then releases the tree.
 */
package se.braravo.reversi.players;

import se.braravo.reversi.ai.AIRuleSet;
import se.braravo.reversi.ai.AvoidWedges;
import se.braravo.reversi.ai.BasicScoreCalculator;
import se.braravo.reversi.ai.DiscScore;
import se.braravo.reversi.ai.Minimax;
import se.braravo.reversi.ai.MinimizeFrontier;
import se.braravo.reversi.ai.Mobility;
import se.braravo.reversi.ai.PlayWedges;
import se.braravo.reversi.ai.PositionScore;
import se.braravo.reversi.ai.StateTreeNode;
import se.braravo.reversi.ai.SweepStability;

public class PlayerAI09 extends PlayerAI
{
	private AIRuleSet mRules;
	private BasicScoreCalculator mCalculator;
	
	public PlayerAI09(PlayerInfo info, PlayerProfile profile)
	{
		super(info, profile);

		mRules = new AIRuleSet(getPlayerNumber());
		mRules.addRule(new DiscScore(getPlayerNumber()));

		mRules.addRule(new PositionScore(getPlayerNumber(), 23, true));
		mRules.addRule(new Mobility(getPlayerNumber(), true));
		mRules.addRule(new PositionScore(getPlayerNumber(), 31, false));

		mRules.addRule(new PlayWedges(getPlayerNumber()));
		mRules.addRule(new MinimizeFrontier(getPlayerNumber(), true));
		mRules.addRule(new AvoidWedges(getPlayerNumber(), true));
		mRules.addRule(new Mobility(getPlayerNumber(), false));
		mRules.addRule(new SweepStability(getPlayerNumber(), false));
		mRules.addRule(new MinimizeFrontier(getPlayerNumber(), false));

		
		mCalculator = new BasicScoreCalculator(getPlayerNumber(), mRules);
	}
	
	// Inherited from Player
	protected void onThink()
	{
		// Set on every think, not only in the constructor where the number was first read, and set
		// before prepare and the search.
		mRules.setPlayer(getPlayerNumber());
		mRules.prepare(getCurrentBoard());
		
		StateTreeNode root = StateTreeNode.allocate(getCurrentBoard(), getPlayerNumber(), getOpponentNumber());
		Minimax engine = new Minimax(mCalculator, getLevel() + 1);
		engine.recurse(root, true);
		mRules.applyAfter(getCurrentBoard(), root.getActions());
		
		sortActions(root.getActions());
		
		setAction(selectAction(root.getActions(), true));		

		// Pairs with allocate above. Root must not be read after this, which is why the action is
		// chosen first.
		StateTreeNode.release(root);
	}
}
