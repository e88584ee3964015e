package se.braravo.reversi.ai;

import se.braravo.reversi.game.GameBoard;

/**
 * Looks along the edges from the two positions next to each corner.
 * When such a position holds a disc of the selected color, the rule
 * follows the line of that color along the edge. If the line is closed
 * off by a disc of the other color, 15 is added to the score when the
 * closing disc belongs to the player of interest, and -15 otherwise.
 */
public class CornerOpportunity implements AIBoardRule {

	// Data
	private int mPlayer, mOther ;
	private boolean mAward ;

	/** Constructor */
	public CornerOpportunity(int player, boolean award) {
		mPlayer = player ;
		mOther = (mPlayer == 1) ? 2 : 1 ;
		mAward = award ;
	}

	/** No preparation needed */
	public void prepare(GameBoard board) {;}

	/** Apply method */
	public double apply(GameBoard board) {

		// Prepare
		double value = .0 ;

		// Select player
		int subject = mAward ? mOther : mPlayer ;

		// Check the two edge positions next to each corner
		int cell ;
		int dx, dy ;

		// Corner 0
		cell = board.get(1,0) ; // Right
		if (cell == subject) {
			dx = 1 ;
			dy = 0 ;
			value += find(board,1,0,dx,dy) ;
		}

		cell = board.get(0,1) ; // Up-Down
		if (cell == subject) {
			dx = 0 ;
			dy = 1 ;
			value += find(board,0,1,dx,dy) ;
		}

		// Corner 1
		cell = board.get(6,0) ; // Left
		if (cell == subject) {
			dx = -1 ;
			dy = 0 ;
			value += find(board,6,0,dx,dy) ;
		}

		cell = board.get(7,1) ; // Up-Down
		if (cell == subject) {
			dx = 0 ;
			dy = 1 ;
			value += find(board,7,1,dx,dy) ;
		}


		// Corner 2
		cell = board.get(1,7) ; // Right
		if (cell == subject) {
			dx = 1 ;
			dy = 0 ;
			value += find(board,1,7,dx,dy) ;
		}

		cell = board.get(0,6) ; // Down-Up
		if (cell == subject) {
			dx = 0 ;
			dy = -1 ;
			value += find(board,0,6,dx,dy) ;
		}

		// Corner 3
		cell = board.get(6,7) ; // Left
		if (cell == subject) {
			dx = -1 ;
			dy = 0 ;
			value += find(board,6,7,dx,dy) ;
		}

		cell = board.get(7,6) ; // Down-Up
		if (cell == subject) {
			dx = 0 ;
			dy = -1 ;
			value += find(board,7,6,dx,dy) ;
		}

		return value ;
	}

	/** Set player of interest */
	public void setPlayerNumber(int player) {
		// mAward is kept, so a new player number changes which color forms the line and which
		// closes it.
		mPlayer = player ;
		mOther = (mPlayer == 1) ? 2 : 1 ;
	}
	
	/** Find out if there is an opportunity in this case */
	private double find(GameBoard board, int x, int y, int dx, int dy) {

		// Skip past the line of discs and look at the disc closing it
		int cx = x+dx ;
		int cy = y+dy ;

		int subject = mAward ? mPlayer : mOther ;
		int other = (subject == 1) ? 2 : 1 ;
		int cell = board.get(cx,cy) ;
		// Walks over the line's color along the edge.
		while (cell == other) {
			cx += dx ;
			cy += dy ;
			cell = board.get(cx,cy) ;
		}

		if (cell == subject) {
			// With mAward, an opponent line closed by an own disc gives +15. Without it, an own
			// line closed by an opponent disc gives -15. An empty closing cell gives 0.
			return (subject == mPlayer) ? 15.0 : -15.0 ;
		}
		return .0 ;
	}
}
