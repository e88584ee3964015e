/*
 * Base activity that starts the game in stages. versionOK() loads players, achievements and
 * settings and shows a splash. When the splash ends, a background EngineCreator calls the
 * subclass's createEngine(), and onEngineCreated moves to the UI thread to attach the view,
 * executor and dialog manager. The first onGameViewChanged then starts everything. Lifecycle
 * handlers check for null because those objects exist only after the engine is built.
 */
package se.braravo.reversi;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import se.braravo.android.game.GameEngineExecutor;
import se.braravo.android.game.GameEventListener;
import se.braravo.android.game.GameSurfaceView2D;
import se.braravo.android.gui.DialogManager;
import se.braravo.android.gui.SplashListener;
import se.braravo.android.gui.SplashManager;
import se.braravo.android.version.VersionInterface;
import se.braravo.reversi.game.ReversiSettings;

public abstract class GameActivity2D extends Activity implements VersionInterface, SplashListener, EngineCreatorImpl, EngineCreatorListener, GameEventListener
{
	private boolean mEulaAccepted = false;
	/**
	 * Set once by startDialogAndEngine; until then onResume resumes neither the executor nor the
	 * dialogs.
	 */
	private boolean mStarted = false;
	
	private GameSurfaceView2D mGameView = null;
	private GameEngine2D mGameEngine = null;
	private GameEngineExecutor mGameEngineExecutor = null;
	private DialogManager mDialogManager = null;
	private RelativeLayout mMainView = null;
	private ViewGroup mGameViewGroup = null;
	private SplashManager mSplashManager = null;
	
	private GameContext mGameContext = new GameContext(this);
	
	public RelativeLayout getMainView()
	{
		return mMainView;
	}
	
	public GameContext getGameContext()
	{
		return mGameContext;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void versionOK()
	{
		mEulaAccepted = true;

        // Must come before the later stages, because onEngineCreated looks up gameView, mainView,
        // dialogView and dialogAnimator in this layout.
        setContentView(R.layout.main);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		mGameContext.setPlayerManager(new PlayerManagerFull(getApplicationContext()));
		mGameContext.getPlayerManager().loadProfileStats(); //Load saved player profiles
		mGameContext.setAchievementManager(new AchievementManagerFull(getApplicationContext()));
		
		//Load and attach settings
		mGameContext.setSettings(ReversiSettings.load(getApplicationContext(), ReversiSettings.class));
		
		mSplashManager = new SplashManager(this, this);
		mSplashManager.showSplash();
	}
	
	@Override
	public void onGameStarted()
	{
	}
	
	@Override
	public void onGameStopped()
	{
	}
	
	@Override
	public void onGameOver()
	{
	}
	
	@Override
	public void onSplashStarted()
	{
	}
	
	@Override
	public void onSplashEnded()
	{
		mSplashManager.wipeLogo();
		mSplashManager.setLoadingVisible(true);
		
		EngineCreator creator = new EngineCreator(this, this);
		creator.start();
	}
	
	@Override
	public abstract GameEngine2D createEngine();
	
	@Override
	public void onEngineCreated(GameEngine2D engine)
	{
		// Runs on the EngineCreator thread, so only the field and the listener are set here and
		// all view work is posted to the UI thread.
		mGameEngine = engine;
		mGameEngine.addGameEventListener(this);
		
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mGameView = new GameSurfaceView2D(getApplicationContext(), mGameEngine);
				mGameEngineExecutor = new GameEngineExecutor(mGameEngine, mGameView, getUseLongEngineDelay());
				
				mGameViewGroup = (ViewGroup)findViewById(R.id.gameView);
				mGameViewGroup.addView(mGameView);
				
				mGameContext.setEngine(mGameEngine);
				
				mMainView = (RelativeLayout)findViewById(R.id.mainView);
				
				FrameLayout dialogLayout = (FrameLayout)findViewById(R.id.dialogView);
				ViewAnimator animator = (ViewAnimator)findViewById(R.id.dialogAnimator);
				// Assigned last, so until this runnable finishes, the null checks in onPause,
				// onResume, onBackPressed and onKeyDown skip dialog handling.
				mDialogManager = createDialogManager(animator, dialogLayout);
			}
		});
	}
	
	public abstract boolean getUseLongEngineDelay();
	
	public abstract DialogManager createDialogManager(ViewAnimator animator, FrameLayout dialogLayout);
	
	@Override
	public void onGameViewCreated()
	{
	}
	
	@Override
	public void onGameViewChanged()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Only the first call reaches startDialogAndEngine, because that method sets
				// mStarted; later calls do nothing.
				if(!mStarted)
				{
					startDialogAndEngine();
				}
			}});
	}
	
	/**
	 * Start the engine and the dialog (must be on UI thread)
	 */
	private void startDialogAndEngine()
	{
		// resumeDialog must follow start(), since it checks isStarted() and would otherwise skip
		// the resume.
		mStarted = true;
		
		mSplashManager.setLoadingVisible(false);
		mGameEngineExecutor.resume();
		
		mDialogManager.start();
		startBackground();
		
		resumeDialog();
	}

	protected void resumeDialog()
	{
		if(mDialogManager.isStarted())
			mDialogManager.resume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		if(mGameEngineExecutor != null)
			mGameEngineExecutor.pause();
		if(mDialogManager != null)
		{
			if(mDialogManager.isStarted())
				mDialogManager.pause();
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		if(mGameEngineExecutor != null)
		{
			if(mEulaAccepted && mStarted)
				mGameEngineExecutor.resume();
		}
		if(mDialogManager != null)
		{
			if(mEulaAccepted && mStarted)
				resumeDialog();
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Once the dialog manager exists, it handles Back entirely and super is never called.
		if(mDialogManager != null)
			mDialogManager.onBack();
		else
			super.onBackPressed();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			if(mDialogManager != null)
			{
				// Menu is consumed only when the dialog manager reports that it handled it;
				// otherwise the key goes to the default handling.
				if(mDialogManager.onOptionsMenuButtonClicked())
					return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	private void startBackground()
	{
	}
}
