/*
 * Computer player that picks its move by Minimax search from the current board, scoring positions
 * with a BasicScoreCalculator over thirteen rules, including WallConnectivity. Several rule types
 * are added twice, with true and with false. The rules and calculator are built once. Each onThink
 * sets and prepares the rules, searches, lets the rules adjust the root's actions, sorts them and
 * selects one, then releases the tree.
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
import se.braravo.reversi.ai.WallConnectivity;

public class PlayerAI11 extends PlayerAI
{
	private AIRuleSet mRules;
	private BasicScoreCalculator mCalculator;
	
	public PlayerAI11(PlayerInfo info, PlayerProfile profile)
	{
		super(info, profile);
		
		mRules = new AIRuleSet(getPlayerNumber());
		mRules.addRule(new DiscScore(getPlayerNumber()));
		mRules.addRule(new PositionScore(getPlayerNumber(), 31, true));
		mRules.addRule(new Mobility(getPlayerNumber(), true));
		mRules.addRule(new SweepStability(getPlayerNumber(), true));
		mRules.addRule(new MinimizeFrontier(getPlayerNumber(), true));
		mRules.addRule(new WallConnectivity(getPlayerNumber(), true));
		mRules.addRule(new PositionScore(getPlayerNumber(), 13, false));
		mRules.addRule(new Mobility(getPlayerNumber(), false));
		mRules.addRule(new SweepStability(getPlayerNumber(), false));
		mRules.addRule(new MinimizeFrontier(getPlayerNumber(), false));
		mRules.addRule(new AvoidWedges(getPlayerNumber(), false));
		mRules.addRule(new CornerOpportunity(getPlayerNumber(), false));
		mRules.addRule(new PlayWedges(getPlayerNumber()));

		// The calculator gets this same rule set object, so setPlayer and prepare in onThink act
		// on the rules it was given.
		mCalculator = new BasicScoreCalculator(getPlayerNumber(), mRules);
	}
	
	// Inherited from Player
	protected void onThink()
	{
		mRules.setPlayer(getPlayerNumber());
		mRules.prepare(getCurrentBoard());
		
		StateTreeNode root = StateTreeNode.allocate(getCurrentBoard(), getPlayerNumber(), getOpponentNumber());
		// Made anew on every think, so a level change applies from the next move.
		Minimax engine = new Minimax(mCalculator, getLevel() + 1);
		engine.recurse(root, true);
		mRules.applyAfter(getCurrentBoard(), root.getActions());
		
		sortActions(root.getActions());
		
		setAction(selectAction(root.getActions(), true));		

		StateTreeNode.release(root);
	}
}
