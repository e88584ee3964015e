package se.braravo.android.game;

import android.content.Context;
import android.view.MotionEvent;

import java.util.Vector;

import se.braravo.android.input.AccelerometerInput;
import se.braravo.android.sound.SoundManager;
import se.braravo.android.sound.VibratorManager;

/**
 * GameEngine class is the base for game engine implementations.
 * Basic API is defined here so that sub-classes can derive from 
 * a common ancestor.
 */
public abstract class GameEngine
{ 
	private boolean mRunning = false;
	private boolean mGameOver = false;
	private Context mAppContext = null;
	private SoundManager mSoundManager = null;
	private VibratorManager mVibratorManager = null;
	private Vector<GameEventListener> gameEventListeners = new Vector<GameEventListener>();
	
	/**
	 * Fixed at true, so every event reaches the pointer set before the single-point callbacks.
	 */
	private final boolean STORE_ALL_MOTION = true;
	private PointerSet mPointers = new PointerSet();
	private AccelerometerInput mAccelerometerInput;
	private int mOrientationFlags = 0;
	
	public GameEngine(Context appContext, int maxSoundStreams, boolean enableAccelerometer)
	{
		mAppContext = appContext;
		mSoundManager = new SoundManager(mAppContext);
		mSoundManager.initialize(maxSoundStreams);
		
		mVibratorManager = new VibratorManager(mAppContext);
		mVibratorManager.initialize();	
				
		if (enableAccelerometer)
			mAccelerometerInput = new AccelerometerInput(mAppContext);
	}
	
	public void releaseResources()
	{
		if (mSoundManager != null)
		{
			mVibratorManager.release();
			mSoundManager.release();
		}
	}
	
	public final Context getApplicationContext()
	{
		return mAppContext;
	}
	
	public final SoundManager getSoundManager()
	{
		return mSoundManager;
	}
	
	public final VibratorManager getVibratorManager()
	{
		return mVibratorManager;
	}

	public void addGameEventListener(GameEventListener listener)
	{
		if (!gameEventListeners.contains(listener))
			gameEventListeners.add(listener);
	}
	
	public void startAI()
	{
		/* no AI is provided by default */
	}
	
	public void stopAI()
	{
		/* no AI is provided by default */
	}
	
	/**
	 * The flag is set first so that onStart and the listeners already see isRunning() as true.
	 */
	public final void startRunning()
	{		 
		mRunning = true;
		
		if (mAccelerometerInput != null)
			mAccelerometerInput.resume();
		
		onStart();
		
		for (GameEventListener listener : gameEventListeners)
			listener.onGameStarted();		
	}

	/**
	 * Mirrors startRunning: the flag is cleared and the accelerometer paused before onStop and the
	 * listeners run.
	 */
	public final void stopRunning()
	{
		mRunning = false;
		
		if (mAccelerometerInput != null)
			mAccelerometerInput.pause();
		
		onStop();
		
		for (GameEventListener listener : gameEventListeners)
			listener.onGameStopped();
	}

	public final boolean isRunning()
	{
		return (mRunning);
	}

	/**
	 * Does not clear the running flag, so isActive() turns false while hasBeenStarted() stays true
	 * until reset().
	 */
	public void setGameOver()
	{
		mGameOver = true;
		
		for (GameEventListener listener : gameEventListeners)
			listener.onGameOver();		
	}

	public final boolean isGameOver()
	{
		return (mGameOver);
	}
	
	public final boolean isActive()
	{
		return (mRunning && !mGameOver);
	}
	
	public void setGameViewCreated()
	{
		for (GameEventListener listener : gameEventListeners)
			listener.onGameViewCreated();
	}
	
	public void setGameViewChanged()
	{
		for (GameEventListener listener : gameEventListeners)
			listener.onGameViewChanged();
	}
	
	public final boolean hasBeenStarted()
	{
		return (mRunning || mGameOver);
	}
	
	/**
	 * Clears both flags without pausing the accelerometer or notifying listeners.
	 */
	public void reset()
	{
		mGameOver = false;
		mRunning = false;
		onReset();
	}
	
	/**
	 * Forwards a touch event to the game.
	 * 
	 * @param event A MotionEvent describing this event
	 * @return True if the game is running and not over, else false.
	 */
	final public boolean onTouch(MotionEvent event)
	{		
		// Touches are dropped unless the game is active, and false is returned to the caller.
		if (isGameOver() || !isRunning())
			return false;
		
		if (STORE_ALL_MOTION)
			mPointers.handleEvent(event);
	
        final int action = event.getAction();
    	// ACTION_MASK strips the pointer index bits so that ACTION_POINTER_DOWN and
    	// ACTION_POINTER_UP match. getX() and getY() always give pointer index 0, even for those
    	// actions. Per-pointer data is in getPointers().
    	switch (action & MotionEvent.ACTION_MASK)
    	{
	    	case MotionEvent.ACTION_UP:
	    	case MotionEvent.ACTION_CANCEL:
	    	case MotionEvent.ACTION_OUTSIDE:
	    	case MotionEvent.ACTION_POINTER_UP:
	            // Cancel and outside touches count as a release.
	            released(event.getX(), event.getY());    
	            break;	            
	           
	    	case MotionEvent.ACTION_DOWN:
	    	case MotionEvent.ACTION_POINTER_DOWN:
	    	{
	    		pressed(event.getX(), event.getY());
	    		break;
	    	}
	    	
	    	case MotionEvent.ACTION_MOVE:
	    		moved(event.getX(), event.getY());
	    		break;
	    }
    	
    	// Returns true even for actions that no case handles.
    	return true;
	}
	
	/**
	 * Runs once per loop iteration. Pointers flip only while running, but onUpdate is called
	 * either way.
	 */
	final public void update(double elapsedTime)
	{
		if (mRunning)
			mPointers.flip();
		
		// The accelerometer flags are copied once per frame, so getSteeringFlags() holds a
		// snapshot from the last update.
		if (mAccelerometerInput != null)
			mOrientationFlags = mAccelerometerInput.mFlags;

		onUpdate(elapsedTime);
	}
	
	protected final PointerSet getPointers()
	{
		return mPointers;
	}
	
	protected final int getSteeringFlags()
	{
		return mOrientationFlags;
	}

	/** 
	 * Abstract method that checks if the derived game is animating. 
	 */
	public abstract boolean isAnimating();
	
	/** 
	 * Abstract method that updates the game. 
	 * 
	 * @param elapsedTime Time since last redraw in seconds
	 */
	public abstract void onUpdate(double elapsedTime);

	/**
	 * Abstract method that reloads all assets, such as textures, that may be lost when
	 * the GameView/SurfaceView is paused.
	 */	
	public abstract void reloadAssets();

	/**
	 * Called when the game starts running.
	 */
	protected abstract void onStart();

	/**
	 * Called when the game stops running.
	 */
	protected abstract void onStop();

	/**
	 * Called when the game is reset.
	 */
	public abstract void onReset();

	/**
	 * Abstract method that should be implemented in the game.
	 * 
	 * @param x X-coordinate in view units
	 * @param y Y-coordinate in view units
	 * @return True if interpreted
	 */
	public abstract boolean pressed(float x, float y);

	/**
	 * Abstract method that should be implemented in the game.
	 * 
	 * @param x X-coordinate in view units
	 * @param y Y-coordinate in view units
	 * @return True if interpreted
	 */
	public abstract boolean moved(float x, float y);

	/**
	 * Abstract method that should be implemented in the game.
	 * 
	 * @param x X-coordinate in view units
	 * @param y Y-coordinate in view units
	 */
	public abstract void released(float x, float y);
}
