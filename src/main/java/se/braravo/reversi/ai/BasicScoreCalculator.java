package se.braravo.reversi.ai;

import se.braravo.reversi.game.GameBoard;

/**
 * A score calculator that uses a basic score board for the end game,
 * and a set of rules in the middle game.
 */
public class BasicScoreCalculator implements ScoreCalculator {

	// Data
	private AIRuleSet mRules ;
	private BoardScore mEndGameRule ;

	/** Basic constructor */
	public BasicScoreCalculator(int player, AIRuleSet rules) {
		mRules = rules ;
		mEndGameRule = new BoardScore(player) ;
	}

	@Override
	public double getScore(GameBoard board) {
		// On a full board only the disc difference is scored; otherwise the rule set scores the
		// position.
		if (board.isFilled()) {
			// Just count discs, for the player the rule set evaluates
			mEndGameRule.setPlayerNumber(mRules.getPlayer()) ;
			return mEndGameRule.apply(board) ;
		}
		else {
			// Have a rule set
			return mRules.getScore(board) ;
		}
	}
}
