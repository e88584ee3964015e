/*
 * Runs a two-player Reversi match frame by frame. It connects a ReversiGame to the board,
 * information and control views, turns player actions into moves, and answers the game's
 * PlayListener callbacks by queuing disc animators, floating texts and sounds. reset must run
 * before anything happens, because onUpdate, released and drawFrame return early until mPrepared
 * is set. Each onUpdate first advances the turn logic in updateGame and then the animations. A new
 * player is activated only once every disc animator has finished. resign and undo only raise
 * flags, and updateGame acts on them during the next update, so the game state is changed only
 * from the update path.
 */
package se.braravo.reversi.game;

import android.content.Context;
import android.graphics.Canvas;

import java.util.Vector;

import se.braravo.android.game.GameViewer2D;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.GameEngine2D;
import se.braravo.reversi.R;
import se.braravo.reversi.players.Player;
import se.braravo.reversi.players.PlayerHuman;

/**
 * Game engine object.
 */
public class ReversiEngine extends GameEngine2D implements GameViewer2D, PlayListener
{
	// Players
	private Player mCurrentPlayer;
	/**
	 * Index 0 holds player number 1 and index 1 holds player number 2, so updateGame picks the
	 * mover with getActivePlayer() - 1.
	 */
	private Vector<Player> mPlayers = new Vector<Player>();
	
    // Game state
    private GameController		mGameController;
    
    // Animations
    private Vector<DiscAnimator> mAnimators = new Vector<DiscAnimator>();
    /**
     * Recomputed on every running update: it is true while any disc animator or floating text
     * remains, and isAnimating reports it.
     */
    private boolean		mAnimating = false;
    
    
    /**
     * False until reset completes, and cleared again by onReset; while false, updating, drawing
     * and touch handling do nothing.
     */
    private boolean 				mPrepared = false;
    private ScreenBackground		mScreenBackground;
    
    // Dynamic content
    private Vector<FloatingText>	mDynamicContent = new Vector<FloatingText>();
    
    
    // Sounds
    private SoundExecutor		mSoundExecutor;
    
    // AI engine
    private AIManager			mAIManager;
    
    // Boards (core game logic)
    private ReversiGame			mGame;
    
	// Graphical board
	private GameInformation 	mGameInformation;
	private BoardView			mBoardView;
	private ActivePlayerInformation mActivePlayerInformation;
	private GameControls		mGameControls;

	/**
	 * Both texts are read from resources in the constructor and used by onMultiFlip, so they do
	 * not have to be looked up on each multi-flip.
	 */
	private String 	mSuperMultiFlipText = "";
	private String	mMultiFlipText = ""; 	

	/**
	 * Set in reset to true only when exactly one player is a PlayerHuman, so undo is off for
	 * human-versus-human and all-AI games.
	 */
	private boolean  		mAllowUndo = false;
	


	// Undo data
	private GameBoard		mStoredBoard  = null;
	/**
	 * A value of -1 together with null board and scores means there is no undo snapshot; undo and
	 * handleUndo both require a value >= 0.
	 */
	private int  			mStoredPlayer = -1;
	private StoredScores	mStoredScores = null;

	
	// Game options (should be not be here)
	private GameContext 		mGameContext = null;

	
	public ReversiEngine(Context c, GameContext gc)
	{
		super(c, 5, false);

		// Note: Do NOT load game resources here!
		
		mGameContext = gc;		
		
		mScreenBackground = new ScreenBackground(c);
		mSoundExecutor = new SoundExecutor(getSoundManager());
		mAIManager = new AIManager();
		mGame = new ReversiGame();
		// The engine registers itself so that play and resign report onPut, onFlip, onMultiFlip
		// and onGameOver back here for animation and sound.
		mGame.setPlayListener(this);
		
		
		mGameInformation = new GameInformation(c, mGame, mPlayers);
		mBoardView = new BoardView(mGame, mGame);		
		mActivePlayerInformation = new ActivePlayerInformation(c);
		mSuperMultiFlipText = c.getString(R.string.game_supermultiflip);
		mMultiFlipText = c.getString(R.string.game_multiflip);	
		mGameControls = new GameControls(c);
	}
	
	
	// GameEngine2D callbacks
	@Override
	protected void onStart() {}

	@Override
	protected void onStop() {}

	@Override
	public void onReset() 
	{
		mPrepared = false;
	}
	
	/**
	 * Builds both players from the game state's player info, numbers them 1 and 2, and installs
	 * the state in mGame. It then clears all per-game engine state: the current player, resign and
	 * undo signals, the undo snapshot, animators and floating texts. mGameOverSignaled is taken
	 * from the loaded state, so a state that is already finished still reaches onGameOver on the
	 * next update. mPrepared is set last, which lets updates and drawing start.
	 */
	public void reset(Context c, GameState gs, GameContext gc)
	{
		mPlayers.clear();
		mGameContext = gc;		
		mPlayers.add(mGameContext.getPlayerManager().generatePlayer(gs.getPlayerInfo(0)));
		mPlayers.add(mGameContext.getPlayerManager().generatePlayer(gs.getPlayerInfo(1)));
		mPlayers.get(0).reset();		
		mPlayers.get(0).setPlayerNumber(1);
		
		mPlayers.get(1).reset();
		mPlayers.get(1).setPlayerNumber(2);

		mGame.setGameState(gs);
		
		mBoardView.reset();
		mBoardView.setShowHints(gs.getShowHints());
		mBoardView.validateBoard(c, mGameContext.getSettings().getBoardId());
		mGameOverSignaled = mGame.isGameOver();		

		// With no current player, the next updateGame takes its else branch and activates
		// whoever's turn the game reports.
		mCurrentPlayer = null;
		mResignSignaled = false;
		
		mUndoSignaled = false;
		
		mStoredBoard = null;
		mStoredPlayer = -1;
		mStoredScores = null;
		

		mDynamicContent.clear();
		mAnimators.clear();
				
		
		mAllowUndo = countNumHumanPlayers() == 1;
		
		mGameControls.disableUndo();
		
		mPrepared = true;
	}
	
	/**
	 * onUpdate reports game over only when a controller is present; until one is set,
	 * mGameOverSignaled stays true and the report is retried on each update.
	 */
	public void setGameController(GameController gc)
	{
		mGameController = gc;
		mGameControls.setGameController(gc);
	}
	

	/**
	 * Fits a vertical stack of information, board and controls, plus 4 pixels, into the screen
	 * height. It shrinks the width by 10 per pass and adds the same 10 to xOfs, so each view is
	 * offset by xOfs/2 to stay centred. The loop stops as soon as the stack fits, or when the
	 * width falls below half the screen width. For example, a 480-wide screen that needs three
	 * passes to fit ends with width 460 and a 10-pixel left offset.
	 */
	@Override
	protected void layout()
	{
		
		float gameWidth = mScreenSize.x;
		int gameHeight = mScreenSize.y;		
		float xOfs = 0.0f;
		float totalHeight = 0;
		
		// Calculate sizes, shrinking the game width until everything fits vertically.
		do
		{
			mGameInformation.setWidth(gameWidth);
			// The board is square at 97% of the width, leaving the 1.5% margin on each side that
			// the x positions below add.
			mBoardView.setSize(gameWidth - 0.03f*gameWidth, gameWidth - 0.03f*gameWidth);
			mActivePlayerInformation.setWidth(gameWidth);
			mGameControls.setWidth(gameWidth - 0.03f*gameWidth);
			
			totalHeight = 0.0f;			
			totalHeight += mGameInformation.getHeight(); 
			totalHeight += mBoardView.getHeight();
			totalHeight += mGameControls.getHeight();
			totalHeight += 4;
			
			if (totalHeight <= mScreenSize.y)
				break;							
			
			gameWidth = gameWidth - 10;			
			xOfs += 10;
			
		} while (gameWidth >= 0.5 * mScreenSize.x);

		float yOfs = 0.0f;
		
		// The vertical gap is a quarter of the spare height, clamped to 2..100. Spare 200 gives
		// 50, spare 600 gives 100, and a stack that did not fit (negative spare) gives 2.
		yOfs = mScreenSize.y - totalHeight;
		yOfs *= 0.25f;
		yOfs = Math.max(2, yOfs);
		yOfs = Math.min(yOfs, 100);
		float gap = yOfs;
		
		mGameInformation.setPosition(xOfs * 0.5f, yOfs);
		
		yOfs += mGameInformation.getHeight();
		yOfs += gap;
		

		mBoardView.setPosition(0.015f*gameWidth + xOfs*0.5f, yOfs);
		
		yOfs += mBoardView.getHeight();
		
		
		// The active-player panel is not counted in totalHeight; it is drawn over the bottom edge
		// of the board, 2 pixels above it, and yOfs is not advanced for it.
		mActivePlayerInformation.setPosition(xOfs * 0.5f, yOfs - mActivePlayerInformation.getHeight() - 2);
		yOfs += gap;

		mGameControls.setPosition(0.015f*gameWidth + xOfs*0.5f, yOfs);
	}
	

	/**
	 * Game over is raised by the onGameOver callback, while resign and undo are raised by the
	 * public methods; updateGame and onUpdate consume them.
	 */
	private boolean mGameOverSignaled = false;
	private boolean mResignSignaled = false;
    private boolean mUndoSignaled = false;

	
	@Override
	public boolean isInitialized() 
	{		
		return true;
	}
	
	
	@Override
	public void onUpdate(double frameDuration)
	{
		if(!mPrepared)
			return;
		
		if(isRunning())
		{
			updateGame(frameDuration);
			updateAnimations(frameDuration);
			updateDynamicContent(frameDuration);
			
			// Make sure we don't return to the render loop to early.
			mAnimating = false;
			
			// Checked after the updates above, so an animation that finished this frame no longer
			// keeps the render loop busy.
			if(mAnimators.size() > 0 || mDynamicContent.size() > 0)
				mAnimating = true;
		}
		
		// Game over is reported only after every disc animator is gone, so the final flips finish
		// first; the flag is cleared only once a controller has been told.
		if(mGameOverSignaled)
		{
			if(mAnimators.size() == 0)
			{
				mSoundExecutor.onGameEnd();
				if(mGameController != null)
				{
					mGameController.onGameOver(mGame.isResigned());            
					mGameOverSignaled = false;
				}
			}
		}
	}
	
	private int countNumHumanPlayers()
    {
        int res = 0;
        for(int i = 0; i < mPlayers.size(); i++)
        {
            if(mPlayers.get(i) instanceof PlayerHuman)
                ++res;
        }

        return res;
    }

    /**
     * With one human, that human resigns, as player number index+1, even when it is the AI's turn.
     * With two humans, the player whose turn it is resigns. With no humans, nothing resigns, but
     * the flag is still cleared. Clearing mCurrentPlayer stops any pending action from being
     * played after the resignation.
     */
    private void handleResigned()
    {
        int humanPlayer = -1;
        int numOfHumans = 0;

        for(int i = 0; i < mPlayers.size(); i++)
        {
            if(mPlayers.get(i) instanceof PlayerHuman)
            {
                ++numOfHumans;
                humanPlayer = i;
            }
        }

        // Human vs Pc
        // resign as the human player.
        if(numOfHumans == 1)
        {
            mCurrentPlayer = null;
            mGame.resign(humanPlayer+1);            
        }

        // Human vs human.
        // Resign active player.
        else if(numOfHumans == 2)
        {
            mCurrentPlayer = null;
            mGame.resign(mGame.getActivePlayer());
        }

        mResignSignaled = false;
    }

    /**
     * Restores the single snapshot taken before the last human move. Animators are dropped so
     * flips of the undone move stop playing. The snapshot is then discarded, so a second undo
     * needs a new human move. The flag is cleared even when the checks fail, so a stale request
     * never lingers.
     */
    private void handleUndo()
    {
        if(mAllowUndo && mStoredBoard != null && mStoredPlayer >= 0)
        {

            mAnimators.clear();

            mGame.restore(mStoredBoard, mStoredPlayer, mStoredScores);
            mBoardView.reset();

            mCurrentPlayer = null;
            mStoredBoard = null;
            mStoredPlayer = -1;
            mStoredScores = null;

            mGameControls.disableUndo();
        }

        mUndoSignaled = false;
    }

    /**
     * Only moves by a human overwrite the snapshot, so after a human move and an AI reply, undo
     * returns to the position before the human's move. play leaves the active player unchanged
     * until refresh, so mStoredPlayer is the mover.
     */
    private void prepareUndo(GameBoard gb, StoredScores scores)
    {

        if(mCurrentPlayer.getPlayerInfo().isHuman())
        {
            mStoredScores = scores;
            mStoredBoard = gb;
            mStoredPlayer = mGame.getActivePlayer();

            mGameControls.enableUndo();
        }
    }

	/**
	 * Handles a pending resign first, then a pending undo, then normal play. A current player is
	 * polled until isReady. If it gives an action that play rejects, it is activated again; if it
	 * gives no action, it is dropped and the next refresh picks a player.
	 */
	private void updateGame(double frameDuration)
	{
		if(!mResignSignaled)
		{
			if(!mUndoSignaled)
			{
				mGame.updateTime(frameDuration);
				
				if(mCurrentPlayer != null)
				{
					if(mCurrentPlayer.isReady())
					{
						if(mCurrentPlayer.getAction() != null)
						{
                            // The board and scores are copied before play mutates them, because
                            // the undo snapshot must hold the position before this move.
                            GameBoard gb = new GameBoard(mGame.getBoard());
                            StoredScores scores= mGame.getStoredScores();

							if(mGame.play(mCurrentPlayer.getAction()))
							{
								mSoundExecutor.onPutDisc();

                                if(mAllowUndo)
                                    prepareUndo(gb, scores);

								// Player sent an action and the game was able to play it.
								// Clear current player.
								mCurrentPlayer = null;
								
							}
							else
							{
								// Player sent an action but the game was not able to play it.
								// Re-activate the player.
								activatePlayer();
							}
						}
						else {
							// Player didn't send any action.
							// Just clear current player.
							mCurrentPlayer = null;
						}
					}					
				}
				else 
				{
					// If the ai is running and no player is set, we assume its the next players turn.
					mGame.refresh();				
					
					// We allow a previous action to be animated (discs flipping over), before triggering another player to take action.
					if(mAnimators.size() == 0 && !mGame.isGameOver() && mAIManager.isRunning())
					{
						// The else branch first calls refresh, which switches the turn after a
						// move. A player is then chosen only when no animators remain, the game is
						// not over and the AI manager is running, so stopAI also holds human
						// turns.
						mCurrentPlayer = mPlayers.get(mGame.getActivePlayer() - 1);
						activatePlayer();
					}				
				}
			}
            else
            {
                handleUndo();
            }
		}
        else
        {
            handleResigned();
        }
	}
	
	/**
	 * prepare is called for every player. A human then waits for clicks through released. Any
	 * other player gets its own copy of the board, so AI search cannot touch the live board, and
	 * is handed to the AI manager.
	 */
	private void activatePlayer()
	{
		if(mCurrentPlayer != null)
		{
			mCurrentPlayer.prepare();
			
			if(!(mCurrentPlayer instanceof PlayerHuman))
			{
                mCurrentPlayer.setCurrentBoard(new GameBoard(mGame.getBoard()));
				mAIManager.execute(mCurrentPlayer);
			}
		}
	}
	
	/**
	 * The index steps back after a removal, so the element that shifts into slot i is not skipped;
	 * the same applies to the floating-text loop below.
	 */
	private void updateAnimations(double frameDuration)
	{
		for (int i = 0; i < mAnimators.size(); i++)
		{
			final DiscAnimator da = mAnimators.get(i);
			da.update(frameDuration);
			
			if(da.isFinished())
			{
				mAnimators.remove(i);
				--i;
			}
		}
	}
	
	private void updateDynamicContent(double frameDuration)
	{		
		FloatingText ft;
		for(int i = 0 ; i < mDynamicContent.size(); ++i)
		{
			ft = mDynamicContent.get(i);
			
			ft.update(frameDuration);
			
			if(ft.isFinished())
			{
				mDynamicContent.remove(i);
				--i;
			}				
		}
		
		mActivePlayerInformation.update(frameDuration);			
	}
	

	@Override
	public boolean isAnimating() 
	{
		// Also reports animating while the board awaits refresh, so the update loop keeps running
		// until refresh switches the turn.
		return mAnimating || mGame.needsRefresh();
	}

	@Override
	public void reloadAssets()
	{
		// Assets are sized to the screen, so loading waits until both screen dimensions are known.
		if(mScreenSize.x > 0 && mScreenSize.y > 0)
		{
			mScreenBackground.reload(mScreenSize, mGameContext.getSettings().getBackgroundId());
			mBoardView.loadAssets(getApplicationContext(), mGameContext.getSettings().getBoardId());
		}
	}
	
	/**
	 * Reloads only the background or board whose id differs from the current settings, avoiding a
	 * full reload after a settings change.
	 */
	public void conditionalReloadAssets()
	{
		if(mScreenBackground.getBackgroundId() != mGameContext.getSettings().getBackgroundId())
			mScreenBackground.reload(mScreenSize, mGameContext.getSettings().getBackgroundId());
		
		if(mBoardView.getBoardId() != mGameContext.getSettings().getBoardId())
			mBoardView.loadAssets(getApplicationContext(), mGameContext.getSettings().getBoardId());
	}

	@Override
	public void preDraw(Canvas canvas)
	{
		mScreenBackground.draw(canvas);
	}

	@Override
	public boolean pressed(float x, float y)
	{
		return false;
	}

	@Override
	public boolean moved(float x, float y)
	{
		return false;
	}

	/**
	 * Board taps reach a player only when a human holds the current turn; taps on the controls are
	 * handled whatever the turn.
	 */
	@Override
	public void released(float x, float y) 
	{
		if(!mPrepared)
			return;

		if(mBoardView.inside(x, y))
		{
			GridCell cell = mBoardView.getCell(x, y);
			if(cell != null && mCurrentPlayer instanceof PlayerHuman)
				((PlayerHuman)mCurrentPlayer).onClick(cell);
		}

		if(mGameControls.inside(x, y))
			mGameControls.handleClick(x, y);		
		}
	
	@Override
	public void drawFrame(Canvas canvas)
	{
		if(!mPrepared)
			return;
		
		// 0 shows no active player while no turn is in progress, for example while the last move's
		// discs are still animating.
		mBoardView.setActivePlayer(mCurrentPlayer != null ? mGame.getActivePlayer() : 0);		
		if(mCurrentPlayer != null)
			mBoardView.setForceNoHints(!mCurrentPlayer.getPlayerInfo().isHuman());
		
		mGameInformation.setActivePlayer(mCurrentPlayer != null ? mGame.getActivePlayer() : 0);
		
		mActivePlayerInformation.setActivePlayer(mCurrentPlayer);
		
		mGameInformation.draw(canvas);		
		mBoardView.draw(canvas);
		mGameControls.draw(canvas); 
		mActivePlayerInformation.draw(canvas);
		
		
		FloatingText ft;
		for(int i = 0; i < mDynamicContent.size(); ++i)
		{
			ft = mDynamicContent.get(i);
			ft.draw(canvas);
		}
	}
	

	@Override
	public void postDraw(Canvas canvas) 
	{
	}

	
	// PlayListener callback.	
	@Override
	public void onPut(int x, int y, int player)
	{
		GridCell cell = mBoardView.getCellByIndex(x,y);
		if(cell != null)
		{
			mAnimators.add(new PutDiscAnimator(cell, player));
			mAnimating = true;
		}
	}

	@Override
	public void onFlip(int x, int y, int step, int xdir, int ydir) 
	{
		GridCell cell = mBoardView.getCellByIndex(x,y);
		if(cell != null)
		{
			// The second argument grows by 0.15 per step. ReversiGame reports step 2 for the first
			// disc in a line, which gives 0.2, then 0.35 for step 3, staggering the flips along
			// the line.
			FlipDiscAnimator animator = new FlipDiscAnimator(cell, (0.05 + (0.15*(step-1))),  mScreenSize, xdir, ydir, mSoundExecutor);
			mAnimators.add(animator);
			
			// With animations off, the animator is still queued but finished at once, so the next
			// updateAnimations removes it.
			if(!mGameContext.getSettings().getUseAnimations())
				animator.finishNow();
			
			mAnimating = true;
		}
	}	
	
	@Override
	public void onMultiFlip(int numFlips, int x, int y)
	{
		mSoundExecutor.onMultiflip();

		GridCell cell = mBoardView.getCellByIndex(x,y);
		FloatingText text = null; 
		
		// ReversiGame calls this only for 5 or more flips; 20 or more flips uses the stronger
		// text, and 5 to 19 use the normal one.
		if(numFlips >= 20)
			text = new FloatingText(getApplicationContext(), mSuperMultiFlipText, cell.getArea().centerX(), cell.getArea().centerY());
		else
			text = new FloatingText(getApplicationContext(), mMultiFlipText, cell.getArea().centerX(), cell.getArea().centerY());
		
		mDynamicContent.add(text);
	}


	@Override
	public void onGameOver() 
	{
		mGameOverSignaled = true;
	
	}
	
	@Override
	public void startAI() 
	{
		mAIManager.resume();		
	}
	
	
	@Override
	public void stopAI() 
	{
		mAIManager.pause();		
	}
	
	/**
	 * Ignored when a resign is already pending or the game has ended; handleResigned does the work
	 * on the next update.
	 */
	public void resign()
	{
		if(!mResignSignaled && !mGame.isGameOver())		
			mResignSignaled = true;
	}

    /**
     * Every condition must hold; handleUndo checks the snapshot again before restoring it.
     */
    public void undo()
    {
        if(mAllowUndo && mStoredBoard != null)
            if(!mGame.isGameOver())
                if(!mUndoSignaled)
                    if(mStoredPlayer >= 0)
                        mUndoSignaled = true;
    }
}
