/*
 * Keeps the context given at construction and a lazily fetched vibrator service; initialize() sets
 * the service only while it is unset and release() drops it, so the two can alternate.
 */
package se.braravo.android.sound;

import android.content.Context;
import android.os.Vibrator;

public class VibratorManager
{
	private Context mApplicationContext = null;
	private Vibrator mVibrator = null;
	
	public VibratorManager(Context applicationContext)
	{
		mApplicationContext = applicationContext;
	}
	
	/**
	 * Fetches the vibrator service once; release() clears it.
	 */
	public void initialize()
	{
		if (mVibrator == null)
			mVibrator = (Vibrator)mApplicationContext.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public void release()
	{
		mVibrator = null;
	}
}
