/*
 * Computer player that chooses moves by Minimax search from the current board, scored by a
 * BasicScoreCalculator over sixteen rules. Every rule type except DiscScore and PlayWedges is
 * added twice, once with true and once with false, and both PositionScore entries take 5. The
 * rules and calculator are built once. Each onThink prepares the rules, searches, lets them adjust
 * the root's actions, sorts them and selects one, then frees the tree.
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

public class PlayerAI12 extends PlayerAI
{
	private AIRuleSet mRules;
	private BasicScoreCalculator mCalculator;
	
	public PlayerAI12(PlayerInfo info, PlayerProfile profile)
	{
		super(info, profile);
		
		mRules = new AIRuleSet(getPlayerNumber());
		mRules.addRule(new DiscScore(getPlayerNumber()));
		mRules.addRule(new PositionScore(getPlayerNumber(), 5, true));
		mRules.addRule(new Mobility(getPlayerNumber(), true));
		mRules.addRule(new SweepStability(getPlayerNumber(), true));
		mRules.addRule(new MinimizeFrontier(getPlayerNumber(), true));
		mRules.addRule(new AvoidWedges(getPlayerNumber(), true));
		mRules.addRule(new CornerOpportunity(getPlayerNumber(), true));
		mRules.addRule(new WallConnectivity(getPlayerNumber(), true));
		mRules.addRule(new PositionScore(getPlayerNumber(), 5, false));
		mRules.addRule(new Mobility(getPlayerNumber(), false));
		mRules.addRule(new SweepStability(getPlayerNumber(), false));
		mRules.addRule(new MinimizeFrontier(getPlayerNumber(), false));
		mRules.addRule(new AvoidWedges(getPlayerNumber(), false));
		mRules.addRule(new CornerOpportunity(getPlayerNumber(), false));
		mRules.addRule(new WallConnectivity(getPlayerNumber(), false));
		mRules.addRule(new PlayWedges(getPlayerNumber()));

		mCalculator = new BasicScoreCalculator(getPlayerNumber(), mRules);
	}
	
	// Inherited from Player
	protected void onThink()
	{
		// Set on every think rather than only where the constructor first read the number, and set
		// before prepare.
		mRules.setPlayer(getPlayerNumber());
		mRules.prepare(getCurrentBoard());
		
		StateTreeNode root = StateTreeNode.allocate(getCurrentBoard(), getPlayerNumber(), getOpponentNumber());
		Minimax engine = new Minimax(mCalculator, getLevel() + 1);
		engine.recurse(root, true);
		// Adjusts the searched actions before they are sorted.
		mRules.applyAfter(getCurrentBoard(), root.getActions());
		
		sortActions(root.getActions());
		
		// The move is set while root is still held; releasing comes after.
		setAction(selectAction(root.getActions(), true));		

		StateTreeNode.release(root);
	}
}
