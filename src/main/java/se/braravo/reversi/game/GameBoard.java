package se.braravo.reversi.game;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Each byte holds the owner in bits 0-1 (0 empty, 1 or 2 a player) and playable flags in bits 2-3:
 * bit 2 for player 1, bit 3 for player 2.
 */
public class GameBoard implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * mDeltaX and mDeltaY must list the same eight directions in the same order; only the length
	 * of mDelta is read.
	 */
	private static final int[] mDelta = { -9, -8, -7, -1, 1, 7, 8, 9 };
	private static final int[] mDeltaX = {-1,  0,  1, -1, 1, -1,  0,  1};
	private static final int[] mDeltaY = {-1, -1, -1,  0, 0,  1,  1,  1};

	public static final byte mBoardMask = 3;
	public static final byte mPlayableMask = 12;

	private int mBoardSideLength; /* Side length of the board (8x8) */
	private int mNumPlayed; /* Number of played positions */
	private boolean mRefreshed = false; /* Is playability refreshed */
	public byte[] mPositions; /* Board positions (attributes) */
	private int[] mNumPossibleMoves; /* Number of possible moves */

	/* Create a default game board */
	public GameBoard() {
		mBoardSideLength = 8;
		mNumPlayed = 0;
		mRefreshed = false;

		/* Allocate position memory */
		mPositions = new byte[mBoardSideLength * mBoardSideLength];
		mNumPossibleMoves = new int[2];

		/* Clear basic board */
		clearBoard();
		clearPlayable();
		updatePlayable();
	}

	/* Create a copy of the given board */
	public GameBoard(GameBoard copy) {
		mBoardSideLength = copy.mBoardSideLength;
		mNumPlayed = copy.mNumPlayed;
		mRefreshed = copy.mRefreshed;
		mNumPossibleMoves = new int[2];

		mPositions = copy.mPositions.clone();
		mNumPossibleMoves[0] = copy.mNumPossibleMoves[0];
		mNumPossibleMoves[1] = copy.mNumPossibleMoves[1];
	}

	/* Copy data into current board from the given board */
	public void copy(GameBoard copy) {
		mBoardSideLength = copy.mBoardSideLength;
		mNumPlayed = copy.mNumPlayed;
		mRefreshed = copy.mRefreshed;
		mNumPossibleMoves[0] = copy.mNumPossibleMoves[0];
		mNumPossibleMoves[1] = copy.mNumPossibleMoves[1];

		// Copies this board's length, so both boards must be the same size.
		System.arraycopy(copy.mPositions, 0, this.mPositions, 0,
				this.mPositions.length);
	}

	/* Check if the data has been refreshed and is thus ok */
	public boolean isRefreshed() {
		return mRefreshed;
	}

	/* Get the number of played positions */
	public int getNumPlayed() {
		return mNumPlayed;
	}

	/* Clear the board data by setting everything to empty */
	private void clearBoard() {
		for (int i = 0; i < mPositions.length; ++i)
			mPositions[i] = 0;
	}

	/* Get the total board size */
	public int getBoardSize2() {
		return mPositions.length;
	}

	/* Get the side length of the game board */
	public int getSideLength() {
		return mBoardSideLength;
	}

	/* Check if given coordinate is marked as play able for the given player.
	 * Note that only the bits owned by the player are used */
	public boolean isPlayable(int x, int y, int player) {
		if (x < 0 || y < 0 || x >= 8 || y >= 8)
			return false;
		// The shift drops the owner bits, so player 1 tests bit 2 and player 2 tests bit 3.
		return (((mPositions[x + y * 8]) >> 2) & player) != 0;
	}

	/* Check if given index is marked play able for the given player.
	 * Note that only the bits owned by the player are used */
	public boolean isPlayable(int position, int player) {
		if (position < 0 || position >= mPositions.length)
			return false;
		return (((mPositions[position]) >> 2) & player) != 0;
	}

	/* Put a new player on the board. Note: Player given as 1 and 2 */
	public void put(int x, int y, int player) {
		int position = x + y * mBoardSideLength;
		if (position < 0 || position >= mPositions.length)
			return;

		// Occupied cells are left untouched, so mNumPlayed counts each cell at most once.
		if ((mPositions[position] & mBoardMask) == 0) {
			// Writing the owner also clears this cell's playable flags.
			mPositions[position] = (byte) (mBoardMask & player);
			mNumPlayed++;
			mNumPossibleMoves[player - 1]--;
		}
	}

	/* Determine if given coordinate (in form of an x and y value) is on the
	 * board or not */
	public boolean onBoard(int x, int y) {
		return x >= 0 && x < mBoardSideLength && y >= 0 && y < mBoardSideLength;
	}

	/* Determine if given index is on the board or not */
	public boolean onBoard(int index) {
		return index >= 0 && index < mPositions.length;
	}

	/* Is a position held by another player (if occupied!) */
	public boolean heldByOtherPlayer(int x, int y, int player) {
		int position = x + y * mBoardSideLength;
		if (position < 0 || position >= mPositions.length)
			return false;

		int otherPlayer = (player == 1) ? 2 : 1;
		return ((mPositions[position] & mBoardMask) == otherPlayer);
	}

	/* Check if given coordinates are empty (same as not occupied) */
	public boolean isEmpty(int x, int y) {
		int position = x + y * mBoardSideLength;
		if (position < 0 || position >= mPositions.length)
			return false;
		return ((mPositions[position] & mBoardMask) == 0);
	}

	/* Flip a position */
	public void flip(int x, int y) {
		int position = x + y * mBoardSideLength;
		if (position < 0 || position >= mPositions.length)
			return;

		// Writes a bare owner value, so any playable flags on the cell are dropped.
		if ((mPositions[position] & mBoardMask) == 1)
			mPositions[position] = 2;
		else if ((mPositions[position] & mBoardMask) == 2)
			mPositions[position] = 1;
	}

	/* Get the value of the given disc. Note that type is returned as 0, 1, or 2,
	 * or -1 when outside the board */
	public int get(int x, int y) {
		if (x < 0 || y < 0 || x >= mBoardSideLength || y >= mBoardSideLength)
			return -1;
		else
			return mPositions[x + y * mBoardSideLength] & mBoardMask;
	}

	/* Get the value of the given disc. Note that type is returned as 0, 1, or 2,
	 * or -1 when outside the board */
	public int get(int position) {
		if (position < 0 || position >= mPositions.length)
			return -1;
		else
			return mPositions[position] & mBoardMask;
	}

	/* Remove all playable indices from the board, marking them as such */
	public void clearPlayable() {
		/* Clear playable flags */
		for (int i = 0; i < mPositions.length; ++i) 
			mPositions[i] &= mBoardMask;
		// The flags and counts stay cleared until updatePlayable runs again.
		mRefreshed = false;
		mNumPossibleMoves[0] = 0;
		mNumPossibleMoves[1] = 0;
	}

	/* Refresh playable status of each position */
	public void updatePlayable() {
		// With fewer than four discs, only the centre squares 27, 28, 35 and 36 (x and y 3-4) are
		// offered, to both players.
		if (mNumPlayed >= 4) {
			/* General mode - update each empty position */
			for (int i = 0; i < mPositions.length; ++i) {
				// Only cells with no owner and no flags are checked, so clearPlayable must run
				// first or flagged cells keep stale flags.
				if (mPositions[i] == 0)
					updatePlayability(i);
			}
		} else {
			/* Simple case - initial step. Just enable inner four positions */
			/* 27, 28, 35 and 36 are the inner four positions */
			if ((mPositions[27] & mBoardMask) > 0)
				mPositions[27] &= ~mPlayableMask;
			else
				mPositions[27] = mPlayableMask;
			if ((mPositions[28] & mBoardMask) > 0)
				mPositions[28] &= ~mPlayableMask;
			else
				mPositions[28] = mPlayableMask;
			if ((mPositions[35] & mBoardMask) > 0)
				mPositions[35] &= ~mPlayableMask;
			else
				mPositions[35] = mPlayableMask;
			if ((mPositions[36] & mBoardMask) > 0)
				mPositions[36] &= ~mPlayableMask;
			else
				mPositions[36] = mPlayableMask;

			/* Note: both have an equal number of remaining inner moves */
			mNumPossibleMoves[0] = 4 - mNumPlayed;
			// Each empty centre square is one move for each player; one disc played leaves 3.
			mNumPossibleMoves[1] = 4 - mNumPlayed;
		}

		/* Update playable status */
		mRefreshed = true;
	}

	/* Update a single position's playability */
	private void updatePlayability(int position) {
		// Assumes an 8-wide board.
		int x = position % 8;
		int y = position / 8;

		for (int i = 0; i < mDelta.length; ++i) {
			// A neighbour held by one player makes this cell a candidate for the other, if that
			// player's disc lies further along the line.
			int owner = get(x + mDeltaX[i], y + mDeltaY[i]);
			/* If position is empty or invalid, skip */
			if (owner > 0) {
				/* Player -> opposite player piece? */
				int player = (owner == 1) ? 2 : 1;
				if (findInDirection(x, y, i, player)) {
					// The count grows once per qualifying direction, so one cell can add more than
					// one.
					mPositions[position] |= (player << 2);
					mNumPossibleMoves[player - 1]++;
				}
			}
		}
	}

	/* Find player within the given direction (relative to a coordinate /start point) */
	private boolean findInDirection(int x, int y, int direction, int player) {
		// Starts two steps out because the neighbour is known to hold the opponent; stops at the
		// first empty or off-board cell.
		x += mDeltaX[direction] * 2;
		y += mDeltaY[direction] * 2;

		/* Walk over occupied positions, starting two steps away, until player found */
		int owner = get(x, y);
		while (owner > 0) {
			if (owner == player)
				return true;
			x += mDeltaX[direction];
			y += mDeltaY[direction];
			owner = get(x, y);
		}
		return false;
	}

	/* Check if given player (1 or 2) can make a valid move */
	public boolean playerCanMakeMove(int player) {
		// A player outside 1-2 is treated as having no moves.
		return (player > 0 && player < 3) ? (mNumPossibleMoves[player - 1] > 0)
				: false;
	}

	public int getNumPlayable(int player) {
		return (player > 0 && player < 3) ? mNumPossibleMoves[player - 1] : 0;
	}

	/* Get a list of possible actions for the given player */
	public ArrayList<GameAction> getPossibleActions(int player) {
		// Scans row by row, so actions come out in order from the top left.
		ArrayList<GameAction> actions = new ArrayList<GameAction>();
		for (int i = 0; i < mPositions.length; ++i) {
			if (isPlayable(i, player))
				actions.add(new GameAction(i % 8, i / 8));
		}
		return actions;
	}

	/* Check if given position is located in a corner */
	public boolean isCorner(int x, int y) {
		int cornerCount = 0;
		if (x == 0 || x == mBoardSideLength - 1)
			cornerCount++;
		if (y == 0 || y == mBoardSideLength - 1)
			cornerCount++;

		return cornerCount == 2;
	}

	/* Flip discs of the opposite player when a disc is put at the given position */
	public void flipFrom(int x, int y, int player) {
		for (int i = 0; i < mDelta.length; ++i) {
			// A direction flips only when a run of opponent discs ends at the player's own disc.
			int len = canFlipInDirection(x, y, mDeltaX[i], mDeltaY[i], player);
			for (int j = 1; j <= len; ++j)
				flip(x + mDeltaX[i] * j, y + mDeltaY[i] * j);
		}
	}

	/* Check if flipping can be done in the given direction from the starting point */
	private int canFlipInDirection(int x, int y, int directionX, int directionY, int player) {
		int len = 0;
		x += directionX;
		y += directionY;
		// Reaching the edge or an empty cell before an own disc means nothing flips in this
		// direction.
		while (onBoard(x, y)) {
			if (isEmpty(x, y))
				return 0;
			else if (heldByOtherPlayer(x, y, player))
				len++;
			else
				return len;
			x += directionX;
			y += directionY;
		}

		return 0;
	}

	/* Get the number of owned positions by the given player (1 or 2) */
	public int getNumOwnedBy(int player) {
		int numOwned = 0;
		for (int i = 0; i < mPositions.length; ++i)
			if ((mPositions[i] & mBoardMask) == player)
				numOwned++;

		return numOwned;
	}

	/* Check if the board is completely filled */
	public boolean isFilled() {
		// Flips leave mNumPlayed unchanged; only put raises it.
		return mNumPlayed == mPositions.length;
	}
}
