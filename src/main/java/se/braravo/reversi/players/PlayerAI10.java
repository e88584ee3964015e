/*
 * Computer player choosing moves by Minimax search from the current board, scored by a
 * BasicScoreCalculator over eleven rules; some rule types appear twice, with true and with false.
 * The constructor builds the rules and calculator once. Each onThink prepares the rules, searches
 * a newly allocated tree, lets the rules adjust the root's actions, sorts them, selects one and
 * releases the tree.
 */
package se.braravo.reversi.players;

import se.braravo.reversi.ai.AIRuleSet;
import se.braravo.reversi.ai.AvoidWedges;
import se.braravo.reversi.ai.BasicScoreCalculator;
import se.braravo.reversi.ai.CornerOpportunity;
import se.braravo.reversi.ai.DiscScore;
import se.braravo.reversi.ai.Minimax;
import se.braravo.reversi.ai.MinimizeFrontier;
import se.braravo.reversi.ai.Mobility;
import se.braravo.reversi.ai.PlayWedges;
import se.braravo.reversi.ai.PositionScore;
import se.braravo.reversi.ai.StateTreeNode;
import se.braravo.reversi.ai.SweepStability;

public class PlayerAI10 extends PlayerAI
{
	private AIRuleSet mRules;
	private BasicScoreCalculator mCalculator;
	
	public PlayerAI10(PlayerInfo info, PlayerProfile profile)
	{
		super(info, profile);
		
		mRules = new AIRuleSet(getPlayerNumber());
		mRules.addRule(new DiscScore(getPlayerNumber()));
		mRules.addRule(new PositionScore(getPlayerNumber(), 23, true));
		mRules.addRule(new Mobility(getPlayerNumber(), true));
		mRules.addRule(new SweepStability(getPlayerNumber(), true));
		mRules.addRule(new AvoidWedges(getPlayerNumber(), true));
		mRules.addRule(new CornerOpportunity(getPlayerNumber(), true));
		mRules.addRule(new PositionScore(getPlayerNumber(), 13, false));
		mRules.addRule(new SweepStability(getPlayerNumber(), false));
		mRules.addRule(new MinimizeFrontier(getPlayerNumber(), false));
		mRules.addRule(new AvoidWedges(getPlayerNumber(), false));
		mRules.addRule(new PlayWedges(getPlayerNumber()));

		mCalculator = new BasicScoreCalculator(getPlayerNumber(), mRules);
	}
	
	// Inherited from Player
	protected void onThink()
	{
		mRules.setPlayer(getPlayerNumber());
		// prepare sees the current board before the search begins.
		mRules.prepare(getCurrentBoard());
		
		StateTreeNode root = StateTreeNode.allocate(getCurrentBoard(), getPlayerNumber(), getOpponentNumber());
		Minimax engine = new Minimax(mCalculator, getLevel() + 1);
		engine.recurse(root, true);
		// Runs after the search and before sorting, so its changes to the root's actions count in
		// both the order and the choice.
		mRules.applyAfter(getCurrentBoard(), root.getActions());
		
		sortActions(root.getActions());
		
		setAction(selectAction(root.getActions(), true));		

		StateTreeNode.release(root);
	}
}
