/*
 * Scores a board as the player's disc count minus the opponent's disc count; empty cells count for
 * neither.
 */
package se.braravo.reversi.ai;

import se.braravo.reversi.game.GameBoard;

public class BoardScore implements AIBoardRule {
	// Data
	private int mPlayer, mOther ;

	/** Constructor */
	public BoardScore(int player) {
		mPlayer = player ;
		// Any player number other than 1 makes the opponent 1.
		mOther = (mPlayer == 1) ? 2 : 1 ;
	}

	public void setPlayerNumber(int player) {
		mPlayer = player ;
		mOther = (mPlayer == 1) ? 2 : 1 ;
	}

	@Override
	public void prepare(GameBoard board) {;}

	@Override
	public double apply(GameBoard board) {
		// Prepare
		int s = board.getBoardSize2() ;
		int score = 0 ;

		// Apply rule
		for (int i = 0 ; i < s ; i++) {
			int cell = board.get(i) ;
			if (cell == mPlayer) {
				score++ ;
			}
			else if (cell == mOther) {
				score-- ;
			}
		}

		// For example, 10 own discs and 7 opposing discs give 3, and an empty board gives 0.
		return score ;
	}
}
