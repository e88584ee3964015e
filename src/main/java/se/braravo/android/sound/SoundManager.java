/*
 * Loads short sound resources into a SoundPool on the music stream and plays them at the device's
 * current music volume. initialize() must come first, because addSound() and playSound() do
 * nothing until it has run. release() frees the pool and forgets the loaded ids so the cycle can
 * start again. The map turns the resource ids that callers pass into the pool's own sample ids,
 * and playback also needs enableSounds(true).
 */
package se.braravo.android.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundManager
{
	private Context mApplicationContext = null;
	private SoundPool mSoundPool;
	/**
	 * Keys are the resource ids given to addSound(), and values are the sample ids that
	 * SoundPool.load returned for them.
	 */
	private Map<Integer, Integer> mSoundPoolMap = new HashMap<Integer, Integer>();
	private AudioManager mAudioManager;
	private boolean mInitialized = false;
	private boolean mSoundsEnabled = false;
	
	private float mMaxVolume = 1f;
	private float mCurrentVolume = 0f;
	private float mLeftVolume = 0f;
	private float mRightVolume = 0f;
	
	public SoundManager(Context applicationContext)
	{
		mApplicationContext = applicationContext;
	}
	
	public void enableSounds(boolean enable)
	{
		mSoundsEnabled = enable;
	}
	
	public boolean isSoundsEnabled()
	{
		return mSoundsEnabled;
	}
	
	public void initialize(int maxSimultaneousStreams)
	{
		if(!mInitialized)
		{
			mInitialized = true;
			
			mSoundPool = new SoundPool(maxSimultaneousStreams, AudioManager.STREAM_MUSIC, 0);
			mAudioManager = (AudioManager)mApplicationContext.getSystemService(Context.AUDIO_SERVICE);
		}
	}
	
	public void release()
	{
		if(mInitialized)
		{
			mSoundPool.release();
			// The ids belong to the released pool, so each sound is loaded again after initialize().
			mSoundPoolMap.clear();
			mInitialized = false;
		}
	}
	
	/**
	 * Ignored before initialize() and for a resource id already in the map, so each resource is
	 * loaded at most once into each pool.
	 */
	public void addSound(int soundId)
	{
		if(mInitialized && !mSoundPoolMap.containsKey(soundId))
		{
			int id = mSoundPool.load(mApplicationContext, soundId, 1);
			
			mSoundPoolMap.put(soundId, id);
		}
	}
	
	public void playSound(int soundId)
	{
		if(mInitialized && mSoundsEnabled)
		{
			Integer id = mSoundPoolMap.get(soundId);
			
			if(id != null)
			{
				mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				
				// The volume is current over max for the music stream: 7 of 15 gives about 0.47 on
				// both channels. A current or max of zero plays nothing.
				if(mMaxVolume > 0 && mCurrentVolume > 0)
				{
					mLeftVolume = mCurrentVolume / mMaxVolume;
					mRightVolume = mCurrentVolume / mMaxVolume;
					
					float rate = 1;
					mSoundPool.play(id, mLeftVolume, mRightVolume, 1, 0, rate);
				}
			}
		}
	}
}
