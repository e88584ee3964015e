/*
 * Computer player whose search scores boards with a disc-count rule only. The rule set and
 * calculator are built while the player number is still its initial 0. onThink therefore passes
 * the current number to the rules, prepares them on the board, runs minimax to depth level+1,
 * adjusts and sorts the actions, selects one, and releases the tree node.
 */
package se.braravo.reversi.players;

import se.braravo.reversi.ai.AIRuleSet;
import se.braravo.reversi.ai.BasicScoreCalculator;
import se.braravo.reversi.ai.DiscScore;
import se.braravo.reversi.ai.Minimax;
import se.braravo.reversi.ai.StateTreeNode;

public class PlayerAI01 extends PlayerAI {
	
	private AIRuleSet           mRules      = new AIRuleSet(getPlayerNumber());
	private BasicScoreCalculator mCalculator;
	
	public PlayerAI01(PlayerInfo info, PlayerProfile profile) {
		super(info, profile);
		
		mRules.addRule(new DiscScore(getPlayerNumber()));
		mCalculator = new BasicScoreCalculator(getPlayerNumber(), mRules);
	}

	
	@Override
	protected void onThink() {
		mRules.setPlayer(getPlayerNumber());
		mRules.prepare(getCurrentBoard());
		
		StateTreeNode node = StateTreeNode.allocate(getCurrentBoard(), getPlayerNumber(), getOpponentNumber());
		// Level 0 searches one ply and level 2 searches three.
		Minimax minimax = new Minimax(mCalculator, getLevel() + 1);
		
		minimax.recurse(node, true);
		mRules.applyAfter(getCurrentBoard(), node.getActions());
		sortActions(node.getActions());
		setAction(selectAction(node.getActions(), false));
		
		StateTreeNode.release(node);
	}
}
