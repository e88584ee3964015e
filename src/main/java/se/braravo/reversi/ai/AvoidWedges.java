package se.braravo.reversi.ai;

import se.braravo.reversi.game.GameBoard;

/**
 * A "wedge" is an edge position [i,j] where the discs [i-1,j] and
 * [i+1,j] hold the same disc color "p" while [i,j] itself is either
 * empty or holds the other color, but not "p".
 * 
 * Every wedge found adds 25 to the score; the total is negated when
 * the rule awards the player's own wedges.
 */
public class AvoidWedges implements AIBoardRule  {

	// Data
	private int mPlayer, mOther ;
	private boolean mAward ;

	/** Constructor */
	public AvoidWedges(int player, boolean award) {
		mPlayer = player ;
		mOther = (mPlayer == 1) ? 2 : 1 ;
		// When mAward is true, the player's own wedges are counted and the total is negated.
		// Otherwise the opponent's wedges count as positive.
		mAward = award ;
	}

	/** No preparation needed */
	public void prepare(GameBoard board) {;}

	/** Apply method */
	public double apply(GameBoard board) {

		// Prepare
		double value = .0 ;
		int s = board.getSideLength() ;

		// Select player
		int subject = mAward ? mPlayer : mOther ;
		int other = (subject == 1) ? 2 : 1 ;

		// i runs from 1 to s-2 so both neighbours stay on the edge and corners are never tested.
		// With s=8 that is 6 cells per edge, 24 in all.
		for (int i = 1 ; i < s-1 ; i++) {
			// Top & bottom
			if ((board.get(i,0) == 0 || board.get(i,0) == other) &&
				 board.get(i-1,0) == subject && board.get(i+1,0) == subject) {
				value += 25.0 ;
			}

			if ((board.get(i,s-1) == 0 || board.get(i,s-1) == other) &&
				board.get(i-1,s-1) == subject && board.get(i+1,s-1) == subject) {
				value += 25.0 ;
			}

			// Left & right
			if ((board.get(0,i) == 0 || board.get(0,i) == other) &&
				board.get(0,i-1) == subject && board.get(0,i+1) == subject) {
				value += 25.0 ;
			}

			if ((board.get(s-1,i) == 0 || board.get(s-1,i) == other) &&
				 board.get(s-1,i-1) == subject && board.get(s-1,i+1) == subject) {
				value += 25.0 ;
			}
		}
		// Two opponent wedges give 50; with mAward, two own wedges give -50.
		return mAward ? -value : value ;
	}

	/** Set player of interest */
	public void setPlayerNumber(int player) {
		// mAward is kept, so subject and other follow the new player number.
		mPlayer = player ;
		mOther = (mPlayer == 1) ? 2 : 1 ;
	}
}
