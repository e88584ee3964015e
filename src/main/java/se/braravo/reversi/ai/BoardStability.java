package se.braravo.reversi.ai;

import se.braravo.android.utils.IntQueue;
import se.braravo.reversi.game.GameBoard;

public class BoardStability {
	// Directions and lists
	public IntQueue mFrontier ;
	public BoardCoordinate[] mStability ;
	/**
	 * The eight neighbour offsets, used when a newly stable disc adds its neighbours to the
	 * frontier.
	 */
	private static final int[] DX = new int[] {-1, 0, 1,-1, 1,-1, 0, 1} ;
	private static final int[] DY = new int[] {-1,-1,-1, 0, 0, 1, 1, 1} ;
		
	/**
	 * One step per axis: up, up-left, left, down-left. The opposite way is taken by negating the
	 * step.
	 */
	private static final int[] DXWD = new int[] {0,-1,-1, -1} ;
	private static final int[] DYWD = new int[] {-1,-1, 0, 1} ;

	/** Constructor */
	public BoardStability() {
		mFrontier = new IntQueue(64) ;
		// Fixed at 64 entries, so this class assumes an 8x8 board.
		mStability = new BoardCoordinate[64] ;
		for (int i = 0 ; i < 64 ; i++) {
			mStability[i] = new BoardCoordinate(i) ;
		}
	}

	/** Copy constructor */
	public BoardStability(BoardStability src) {
		mFrontier = src.mFrontier.clone() ;
		mStability = new BoardCoordinate[64] ;
		for (int i = 0 ; i < 64 ; i++) {
			mStability[i] = src.mStability[i].clone() ;
		}
	}

	/** Clone */
	public BoardStability clone() {
		return new BoardStability(this) ;
	}

	/** Add frontier members */
	private void initFrontier() {
		mFrontier.clear() ;
		// Seeds with the four corners of an 8x8 board.
		mFrontier.push(0) ;
		mFrontier.push(7) ;
		mFrontier.push(56) ;
		mFrontier.push(63) ;
	}

	/** Update stability numbers from the current frontier */
	public boolean updateFrontier(GameBoard board) {
		// Prepare
		if (mFrontier.isEmpty()) {
			// An empty frontier is refilled with the corners, so the first call starts the search.
			initFrontier() ;
		}
		boolean change = false ;

		// Update stability over frontier; neighbours added during this pass wait for the next one
		try {
			// Size is taken before the loop, so neighbours pushed in this pass are visited in a
			// later call.
			int size = mFrontier.getSize() ;
			for (int i = 0 ; i < size ; i++) {
				int index = mFrontier.get(i) ;
				BoardCoordinate coord = mStability[index] ;
				int type = board.get(coord.x, coord.y) ;
				if (type > 0) {
					if (updateStability(board, coord)) {
						change = true ;
						if (coord.isStable()) {
							// Remove
							mFrontier.swapRemove(i) ;
							i-- ;
							size-- ;

							// Add neighbours
							addNeighbours(coord) ;
						}
						change = true ;
					}
				}
			}
		}
		catch (Exception e) {
		
		}

		// True when any position gained a stability flag in this pass. An exception ends the pass
		// and keeps the flag as set so far.
		return change ;
	}

	/** Update stability for a single position */
	private boolean updateStability(GameBoard board, BoardCoordinate coord) {

		// Only for non-empty discs
		int type = board.get(coord.x, coord.y) ;
		if (type > 0) {
			// Go through all the directions
			boolean change = false ;
			for (int d = 0 ; d < 4 ; d++) {
				if (!coord.isStable(BoardCoordinate.DIRECTIONS[d])) {
					// Setup
					int dx1 = DXWD[d] ;
					int dy1 = DYWD[d] ;

					// Check both ways, starting from the three flags 1, 2 and 4
					int stable = sweep(board, type, coord.x, coord.y, dx1,dy1,
											 7, 1) ;
					stable = sweep(board, type, coord.x, coord.y, -dx1, -dy1,
											 stable, 2) ;
					// Any surviving flag makes the axis stable. For example, a disc at x=0
					// sweeping left finds no cells, so flag 1 stays.
					if (stable > 0) {
						coord.setStability(BoardCoordinate.DIRECTIONS[d]) ;
						change = true ;
					}
				}
			}
			return change ;
		}
		return false ;
	}

	/** Do checks from a specific point in a specific direction. */
	private int sweep(GameBoard b, int type, int x, int y, int dx, int dy,
							int stable, int notStableMask) {
		int cx = x+dx ;
		int cy = y+dy ;
		while (isValidCoordinate(cx,cy)) {
			int i = cy*8+cx ;
			int cell = b.get(i) ;
			if (cell != type || !mStability[i].isStable()) {
				// Any cell that is not an own fully stable disc clears this side's flag.
				stable &= ~notStableMask ;
			}
			if (cell == 0) {
				// An empty cell on either side clears flag 4, which both sweeps share.
				stable &= ~4 ;
			}
			cx += dx ;
			cy += dy ;
		}
		return stable ;
	}

	/** Add neighbours of a stable coordinates to frontier */
	private void addNeighbours(BoardCoordinate coord) {
		for (int i = 0 ; i < DX.length ; i++) {
			int n_x = coord.x + DX[i] ;
			int n_y = coord.y + DY[i] ;
			// Check valid coordinate
			if (isValidCoordinate(n_x,n_y)) {
				int index = n_y*8 + n_x ;
				// Only neighbours not yet fully stable are pushed. Empty ones are skipped later
				// because their type is 0.
				if (!mStability[index].isStable()) {
					mFrontier.push(index) ;
				}
			}
		}
	}

	/** Count number of stable positions of a given type */
	public int countStable(GameBoard board, int type) {
		// Count all stable positions
		int stable = 0 ;
		for (int i = 0 ; i < 64 ; i++) {
			// Counts only positions stable on all four axes that hold the given type.
			if (mStability[i].isStable() && board.get(i) == type) {
				stable++ ;
			}
		}
		return stable ;
	}

	/**
	 * Test coordinate
	 *
	 * @param x : X coordinate
	 * @param y : Y coordinate
	 * @return True if coordinate is valid
	 */
	private boolean isValidCoordinate(int x, int y) {
		return (x>=0 && x < 8 && y >= 0 && y < 8) ;
	}
}
