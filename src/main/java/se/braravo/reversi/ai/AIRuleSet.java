package se.braravo.reversi.ai;

import java.util.ArrayList;

import se.braravo.reversi.game.GameAction;
import se.braravo.reversi.game.GameBoard;

public class AIRuleSet {
	private ArrayList<AIBoardRule> mRulesBoard ;
	private ArrayList<AIAfterRule> mRulesAfter ;
	private AIPositionRule[] mPositionRules ;
	private int mPlayer ;

	/** Constructor */
	public AIRuleSet(int player) {
		mRulesBoard = new ArrayList<AIBoardRule>() ;
		mRulesAfter = new ArrayList<AIAfterRule>() ;
		mPlayer = player ;
		// Stays null until the first position rule is added. setPlayer and getScore read its
		// length, so they need at least one position rule.
		mPositionRules = null ;
	}

	/** Set player being evaluated */
	public void setPlayer(int player) {
		mPlayer = player ;
		for (int r = 0 ; r < mPositionRules.length ; r++) {
			mPositionRules[r].setPlayerNumber(player) ;
		}
		for (AIBoardRule rule : mRulesBoard) {
			rule.setPlayerNumber(player) ;
		}
		for (AIAfterRule rule : mRulesAfter) {
			rule.setPlayerNumber(player) ;
		}
	}

	/** Get player being evaluated */
	public int getPlayer() {
		return mPlayer ;
	}

	/** Add a position rule */
	public void addRule(AIPositionRule rule) {
		// Grow array
		int size = (mPositionRules != null) ? mPositionRules.length: 0 ;
		// The array grows by one per call and keeps the rules in the order they were added.
		AIPositionRule[] buffer = new AIPositionRule[size+1] ;
		if (size > 0) {
			System.arraycopy(mPositionRules,0,buffer,0,size) ;
		}
		buffer[size] = rule ;
		mPositionRules = buffer ;
	}

	/** Add a board rule */
	public void addRule(AIBoardRule r) {
		mRulesBoard.add(r) ;
	}

	/** Add an after rule */
	public void addRule(AIAfterRule r) {
		mRulesAfter.add(r) ;
	}

	/** Get scores this rules assign to a board */
	public double getScore(GameBoard board) {
		int l = board.getBoardSize2() ;
		double score = 0 ;

		// Position scores (the low two bits hold the owner)
		for (int i = 0 ; i < l ; i++) {
			for (int r = 0 ; r < mPositionRules.length ; r++) {
				// Every position rule sees every cell; an 8x8 board with two rules makes 128
				// calls.
				score += mPositionRules[r].apply(i,board.mPositions[i] & GameBoard.mBoardMask) ;
			}
		}

		// Board scores
		for (int r = 0 ; r < mRulesBoard.size() ; r++) {
			score += mRulesBoard.get(r).apply(board) ;
		}
		return score ;
	}

	/** Apply all after rules to each action */
	public void applyAfter(GameBoard board, ArrayList<GameAction> sequence) {
		for (GameAction action : sequence) {
			double score = 0 ;
			for (int r = 0 ; r < mRulesAfter.size() ; r++) {
				score += mRulesAfter.get(r).apply(board, action) ;
			}
			// The after score is added to the action, not returned.
			action.addScore(score) ;
		}
	}

	/** Prepare all board rules for the board */
	public void prepare(GameBoard board) {
		// Only board rules are prepared; position and after rules have no prepare step.
		for (int i = 0 ; i < mRulesBoard.size() ; i++) {
			mRulesBoard.get(i).prepare(board) ;
		}
	}
}
