/*
 * Runs submitted tasks one after another on a background thread that has its own Android message
 * loop. resume starts a fresh thread, which creates its Handler under the manager's lock once its
 * Looper exists. execute posts Runnables to that Handler, and pause quits the loop and drops the
 * Handler. Every public method locks the manager, so the running flag and the Handler are always
 * read and changed together.
 */
package se.braravo.reversi.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class AIManager
{
	private Handler mMessageHandler;
	private Thread  mThread;
	
	private boolean mRunning = false;
	
	public synchronized void resume()
	{
		if (!mRunning)
		{
			mThread = new LooperThread();
			mThread.start();
			mRunning = true;
		}
	}
	
	public synchronized void pause()
	{
		if (mRunning)
		{
			if (mMessageHandler != null)
			{
				mMessageHandler.getLooper().quit();
				mMessageHandler = null;
			}
			mRunning = false;
		}
	}
	
	public synchronized boolean execute(Runnable task)
	{
		// Until the new thread has created its Handler, tasks are refused and false is returned.
		if (mRunning && mMessageHandler != null) {
			mMessageHandler.post(task);
			return true;
		}
		return false;
	}
	
	public synchronized boolean isRunning()
	{
		return (mRunning && mMessageHandler != null);
	}
	
	private class LooperThread extends Thread 
	{
		@Override
		public void run() 
		{
			Looper.prepare();
			synchronized (AIManager.this)
			{
				// A pause, or a newer thread, before this point leaves this thread nothing to do.
				if (!mRunning || mThread != this)
					return;
				mMessageHandler = new MessageHandler();
			}
			Looper.loop();
		}
	}
	
	private static class MessageHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) {
			
		}
	}
}
