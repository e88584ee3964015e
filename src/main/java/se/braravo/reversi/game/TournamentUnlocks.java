/*
 * Result of the end-of-tournament unlock check. Both flags start false and can only be turned on.
 */
package se.braravo.reversi.game;

public class TournamentUnlocks {

	private boolean mNewPlayer = false;
	private boolean mNewSize   = false;
	
	
	public void setUnlocksNewPlayer() {
		mNewPlayer = true;
	}
	
	
	public void setUnlocksNewSize() {
		mNewSize = true;
	}
	
	
	public boolean getUnlockPlayer() {
		return mNewPlayer;
	}
	
	
	public boolean getUnlockSize() {
		return mNewSize;
	}
}
