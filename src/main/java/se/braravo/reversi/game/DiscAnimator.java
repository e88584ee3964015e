package se.braravo.reversi.game;

/**
 * Subclasses advance by deltaTime and call setFinished. Nothing here resets it.
 */
public abstract class DiscAnimator
{
	private boolean mFinished = false;
	
	/**
	 * @return True if animator is finished
	 */
	public boolean isFinished()
	{
		return mFinished;
	}
	
	public void setFinished()
	{
		mFinished = true;
	}
	
	public abstract void update(double deltaTime);
}
