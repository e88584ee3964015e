package se.braravo.reversi.game;

public class GameAction {
	private int mX; /* Action x position */
	private int mY; /* Action y position */
	private double mScore = 0.0f; /* Score associated with action */
	/**
	 * Lets callers tell a score of 0 apart from no score at all.
	 */
	private boolean mScoreSet = false; /* Is it initialized?*/
	
	/* Create an action */
	public GameAction(int x, int y) {
		mX = x;
		mY = y;
	}
	
	/* Get x coordinate */
	public int getX() {
		return mX;
	}
	
	/* Get y coordinate */
	public int getY() {
		return mY;
	}

	/* Set action score */
	public void setScore(double score) {
		mScore = score;
		mScoreSet = true;
	}
	
	/* Get action score */
	public double getScore() {
		return mScore;
	}
	
	/* Set an addition to the score */
	public void addScore(double score) {
		mScore+= score;
		mScoreSet = true;
	}
	
	/* Check if score is set - to detect faulty AI */
	public boolean isScoreSet() {
		return mScoreSet;
	}
	
	/* Is it a corner */
	public boolean isCorner() {
		int cornerCount = 0;
		
		// Assumes an 8x8 board: a corner only when both coordinates are 0 or 7.
		if (mX == 0 || mX == 7)
			cornerCount++;
		if (mY == 0 || mY == 7)
			cornerCount++;
		
		return cornerCount == 2;
	}
}
