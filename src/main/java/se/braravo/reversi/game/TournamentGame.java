/*
 * One tournament pairing: two player indices in seat order, plus a finale flag. Seat order matters
 * because ReversiTournament checks seats 0 and 1 against the game state.
 */
package se.braravo.reversi.game;

import java.io.Serializable;

public class TournamentGame implements Serializable {

	private static final long serialVersionUID = 1L;

	private int []mPlayerIndex = { -1, -1 };
	private boolean mFinale;
	
	public TournamentGame(int playerIndex1, int playerIndex2, boolean isFinale) {
		mPlayerIndex[0] = playerIndex1;
		mPlayerIndex[1] = playerIndex2;
		mFinale = isFinale;
	}
	
	
	public boolean isFinale() {
		return mFinale;
	}
	
	
	public void swapPlaces() {
		int tmp = mPlayerIndex[0];
		mPlayerIndex[0] = mPlayerIndex[1];
		mPlayerIndex[1] = tmp;
	}
	
	
	/**
	 * An out-of-range seat gives -1 instead of throwing.
	 */
	public int getPlayerIndex(int playerNo) {
		if (playerNo >= 0 && playerNo < mPlayerIndex.length) {
			return mPlayerIndex[playerNo];
		} else {
			return -1;
		}
	}
	
	
	public int getPlayer1Index() {
		return mPlayerIndex[0];
	}
	
	
	public int getPlayer2Index() {
		return mPlayerIndex[1];
	}
}
