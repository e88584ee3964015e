/*
 * Gives each cell +1 for the player's disc and -1 for the opponent's disc.
 */
package se.braravo.reversi.ai;

public class DiscScore implements AIPositionRule {
	private int mPlayer, mOther ;

	/** Constructor */
	public DiscScore(int player) {
		mPlayer = player ;
		mOther = (mPlayer == 1) ? 2 : 1 ;
	}

	@Override
	public double apply(int position, int type) {
		// Add absolute score
		if (type == mPlayer) {
			return 1.0 ;
		}
		else if (type == mOther) {
			return -1.0 ;
		}
		else {
			// Empty cells and any other owner value score 0.
			return 0.0 ;
		}
	}

	@Override
	public void setPlayerNumber(int player) {
		mPlayer = player ;
		mOther = (mPlayer == 1) ? 2 : 1 ;
	}
}
