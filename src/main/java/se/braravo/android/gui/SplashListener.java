package se.braravo.android.gui;

public interface SplashListener
{
	public void onSplashStarted();
	
	/**
	 * Called on the UI thread when the splash animation has ended.
	 */
	public void onSplashEnded();
}
