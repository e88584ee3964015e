/*
 * Creates one MediaPlayer on the first initialize() call and releases it in release(); the
 * initialized flag stops repeated initialize() calls from creating another player.
 */
package se.braravo.android.sound;

import android.content.Context;
import android.media.MediaPlayer;

public class MusicManager
{
	private MediaPlayer mPlayer = null;
	private boolean mInitialized = false;
	
	public MusicManager(Context context)
	{
	}
	
	public void initialize()
	{
		if(!mInitialized)
		{
			mInitialized = true;
			mPlayer = new MediaPlayer();
		}
	}
	
	public void release()
	{
		if(mInitialized)
		{
			mPlayer.release();
		}
	}

	public void pause()
	{
		
	}
	
	public void resume()
	{
		
	}
}
