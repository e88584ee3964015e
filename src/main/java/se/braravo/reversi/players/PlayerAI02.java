/*
 * Computer player like PlayerAI01, but it adds a position-based rule to the disc count when
 * scoring. onThink sets the current player number on the rules, since they were built before it
 * was assigned. It then runs minimax to depth level+1, sorts and selects an action without corner
 * preference, and releases the search node.
 */
package se.braravo.reversi.players;

import se.braravo.reversi.ai.AIRuleSet;
import se.braravo.reversi.ai.BasicScoreCalculator;
import se.braravo.reversi.ai.DiscScore;
import se.braravo.reversi.ai.Minimax;
import se.braravo.reversi.ai.PositionScore;
import se.braravo.reversi.ai.StateTreeNode;

public class PlayerAI02 extends PlayerAI {
	
	private AIRuleSet            mRules      = new AIRuleSet(getPlayerNumber());
	private BasicScoreCalculator mCalculator = null;

	public PlayerAI02(PlayerInfo info, PlayerProfile profile) {
		super(info, profile);
		
		mRules.addRule(new DiscScore(getPlayerNumber()));
		mRules.addRule(new PositionScore(getPlayerNumber(), 1, true));				
		
		mCalculator = new BasicScoreCalculator(getPlayerNumber(), mRules);
	}

	
	@Override
	protected void onThink() {
		mRules.setPlayer(getPlayerNumber());
		mRules.prepare(getCurrentBoard());
		
		StateTreeNode node = StateTreeNode.allocate(getCurrentBoard(), getPlayerNumber(), getOpponentNumber());
		Minimax minimax = new Minimax(mCalculator, getLevel() + 1);
		
		minimax.recurse(node, true);
		// The rules adjust the root's actions after the search and before they are ranked.
		mRules.applyAfter(getCurrentBoard(), node.getActions());
		sortActions(node.getActions());
		setAction(selectAction(node.getActions(), false));
		
		StateTreeNode.release(node);
	}
}
