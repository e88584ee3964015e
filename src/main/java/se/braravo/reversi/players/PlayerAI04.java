/*
 * Computer player with disc count plus two position-based rules using larger arguments than
 * PlayerAI03. Its selection passes preferCorner as true, so a best move on a corner overrides the
 * random pick. onThink sets the player number on the rules, searches to depth level+1, adjusts,
 * sorts and selects, then releases the node.
 */
package se.braravo.reversi.players;

import se.braravo.reversi.ai.AIRuleSet;
import se.braravo.reversi.ai.BasicScoreCalculator;
import se.braravo.reversi.ai.DiscScore;
import se.braravo.reversi.ai.Minimax;
import se.braravo.reversi.ai.PositionScore;
import se.braravo.reversi.ai.StateTreeNode;

public class PlayerAI04 extends PlayerAI {
	
	private AIRuleSet            mRules      = new AIRuleSet(getPlayerNumber());
	private BasicScoreCalculator mCalculator = null;

	public PlayerAI04(PlayerInfo info, PlayerProfile profile) {
		super(info, profile);
		
		mRules.addRule(new DiscScore(getPlayerNumber()));
		mRules.addRule(new PositionScore(getPlayerNumber(), 7, true));		
		mRules.addRule(new PositionScore(getPlayerNumber(), 5, false));
		
		mCalculator = new BasicScoreCalculator(getPlayerNumber(), mRules);
	}

	
	@Override
	protected void onThink() {
		mRules.setPlayer(getPlayerNumber());
		mRules.prepare(getCurrentBoard());
		
		StateTreeNode node = StateTreeNode.allocate(getCurrentBoard(), getPlayerNumber(), getOpponentNumber());
		Minimax minimax = new Minimax(mCalculator, getLevel() + 1);
		
		minimax.recurse(node, true);
		mRules.applyAfter(getCurrentBoard(), node.getActions());
		sortActions(node.getActions());
		// Passing true means a corner at the head of the sorted list is chosen even when the draw
		// points lower.
		setAction(selectAction(node.getActions(), true));
		
		StateTreeNode.release(node);
	}
}
