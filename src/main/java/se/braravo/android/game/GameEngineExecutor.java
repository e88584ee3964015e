/*
 * Drives a GameEngine on a worker thread. Each pass measures the elapsed seconds, calls the
 * engine's update, has the GameView redraw with a smoothed frame rate, then sleeps. resume starts
 * the thread, and pause ends it by clearing mThread, which the loop checks on every pass. Touches
 * reach the engine only while a thread is set.
 */
package se.braravo.android.game;

import android.view.MotionEvent;
import android.view.View;

/**
 * GameEngineExecutor class is responsible for running the animation and game loop
 * for GameEngine based implementations.
 */
public class GameEngineExecutor implements Runnable, View.OnTouchListener
{	
	private Thread mThread = null;
	private long mCurrentTime;
	private long mPrevTime;
	private double mFPS = 25.0;
	private double mElapsedTime;
	private final long mSleepLong = 200;
	private long mSleepShort = 25;
	private GameEngine mGameEngine;
	private GameView mGameView;
	private boolean mExtendedSleep;
	
	public GameEngineExecutor(GameEngine gameEngine, GameView gameView, boolean extendedSleep)
	{
		mGameEngine = gameEngine;
		mGameView = gameView;
		mGameView.setTouchListener(this);
		mExtendedSleep = extendedSleep;
	}

	public void resume()
	{
		mGameView.resumeRendering();
		if (mThread == null)
		{
			mThread = new Thread(this);
			mThread.start();	
		}
	}

	public void pause()
	{
		mGameView.pauseRendering();
		if (mThread != null)
		{
			Thread tmpThread = mThread;
			// The field is cleared before the interrupt, so when the sleep is cut short the loop
			// condition fails and the thread exits.
			mThread = null;
			tmpThread.interrupt();
		}
	}
		
	public synchronized void run()
	{
		mCurrentTime = System.currentTimeMillis();
	
		while (mThread == Thread.currentThread())
		{
			try
			{					
				updateTime();							
				mGameEngine.update(mElapsedTime);
				mGameView.redraw(mFPS);
				
				if (!mGameEngine.isAnimating() && mExtendedSleep)
					Thread.sleep(mSleepLong);
				else
				{
					// Adapt the sleep time to keep the frame rate between 30 and 50
					if (mFPS < 30.0)
					{
						// When the rate is too slow, the sleep shrinks by 1 ms but never below 1.
						// Above 50 it grows by 1 ms, up to 30.
						if (--mSleepShort < 1)
							mSleepShort = 1;
					}
					
					if (mFPS > 50.0)
					{
						if (++mSleepShort > 30)
							mSleepShort = 30;
					}
					
					Thread.sleep(mSleepShort);
				}
			}
			catch (InterruptedException e)
			{
			}
		}
	}
	
	private void updateTime()
	{		
		mPrevTime = mCurrentTime;
		mCurrentTime = System.currentTimeMillis();
		mElapsedTime = (mCurrentTime - mPrevTime) * 0.001;

		// A zero interval is skipped because it would divide by zero. Otherwise this is an average
		// that gives the new rate a weight of 0.05: from 25, with 20 ms elapsed, (25*19 + 50)*0.05
		// = 26.25.
		if (mElapsedTime > 0.00001)
		{
			mFPS *= 19.0;
			mFPS += (1.0 / mElapsedTime);
			mFPS *= 0.05;
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{		
		if (mThread != null)
		{
			mGameEngine.onTouch(event);
			// Wakes the loop from its long idle sleep so the touch takes effect at once.
			if (mExtendedSleep)
				mThread.interrupt();
			return true;
		}
		else
			return false;
	}

	public double getFPS()
	{
		return mFPS;
	}
}
