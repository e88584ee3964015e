package se.braravo.reversi;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import se.braravo.android.gui.DialogController;
import se.braravo.android.gui.DialogFactory;
import se.braravo.android.gui.DialogManager;
import se.braravo.android.gui.PopupDialogListener;
import se.braravo.reversi.achievements.AchievementList;
import se.braravo.reversi.dialogs.GamePausedController;
import se.braravo.reversi.dialogs.GamePausedPopup;
import se.braravo.reversi.dialogs.GameResultsPopup;
import se.braravo.reversi.dialogs.ReversiMenuDialog;
import se.braravo.reversi.dialogs.ReversiNextGameDialog;
import se.braravo.reversi.game.GameController;
import se.braravo.reversi.game.GameOverHandler;
import se.braravo.reversi.game.GameState;
import se.braravo.reversi.game.ReversiEngine;

/**
 * Switches between the menu dialogs and a running game, and handles pause, resign, game over and
 * results.
 */
public abstract class ReversiDialogManager extends DialogManager implements GameController
{
    private boolean mGameRunning = false;
    private boolean mExitGame = false; // Paused menu "Back to Menu" selected
    private boolean mResignGame = false; // Paused menu "Resign Player" selected

    private GameContext mGameContext;
    private ReversiEngine mEngine;

    private DialogFactory mDialogFactory;
    private GamePausedPopup mPausedPopup;
    private GameResultsPopup mResultsPopup;

    AchievementList mCompletedAchievements;

    public ReversiDialogManager(Activity activity, ViewAnimator viewAnimator, FrameLayout popupView, RelativeLayout mainView, DialogFactory dialogFactory, GameContext gameContext)
    {
        super(activity, viewAnimator, popupView);

        mGameContext = gameContext;

        mDialogFactory = dialogFactory;
        // The controller is set before any dialog or popup is created, so the factory can hand it
        // on.
        mDialogFactory.setDialogController(this);

        // Open Reversi Menu
        addDialogSilently(mDialogFactory.createDialog(ReversiMenuDialog.class), DialogController.DialogAnimationType.AlphaIn);

        // Setup engine
        mEngine = (ReversiEngine) mGameContext.getEngine();
        // The engine must already be in GameContext and be a ReversiEngine, and settings must be
        // set. Neither is null-checked here.
        mEngine.getSoundManager().enableSounds(mGameContext.getSettings().getPlaySounds());

        // Add popup dialogs (not part of view animator instance)
        mPausedPopup = (GamePausedPopup) mDialogFactory.createPopup(GamePausedPopup.class, mGamePausedListener);
        mPausedPopup.setController(mGamePausedController);
        mResultsPopup = (GameResultsPopup) mDialogFactory.createPopup(GameResultsPopup.class, mGameResultsListener);
    }

    @Override
    public void onStart()
    {
        // Show menu view
        animateInLastDialog(DialogController.DialogAnimationType.AlphaIn);
    }

    @Override
    public DialogFactory getDialogFactory()
    {
        return mDialogFactory;
    }

    //
    // Starting game
    //

    @Override
    public void startNewGame(GameState gameState)
    {
        mEngine.reset(getActivity(), gameState, mGameContext);
        hide();
    }

    @Override
    public void resumeStoredGame(GameState gameState)
    {
        mEngine.reset(getActivity(), gameState, mGameContext);
        hide();
    }

    //
    // Visibility etc.
    //

    @Override
    protected void visibilityChanged(boolean visible)
    {
        // Menus hidden while no game runs means startNewGame or resumeStoredGame just called hide.
        // The flag stops the engine from being started twice.
        if (!visible && !mGameRunning)
        {
            // Jump from two level back
            if (getTopDialog() instanceof ReversiNextGameDialog)
                popAndQuickShow();

            mGameRunning = true;
            startEngine();
        }

    }

    protected void startEngine()
    {
        // The controller is attached before the AI and game loop start, so callbacks such as
        // onGameOver reach this manager. stopEngine undoes the steps in reverse.
        mEngine.setGameController(this);
        mEngine.startAI();
        mEngine.startRunning();
    }

    protected void stopEngine()
    {
        mEngine.stopRunning();
        mEngine.stopAI();
        mEngine.setGameController(null);
    }

    @Override
    public void onBack()
    {
        // During a game, back toggles the pause popup, unless the popup handles back itself.
        // Otherwise an open results popup is closed before the default back handling.
        if (mGameRunning)
        {
            if (mPausedPopup.isOpen())
            {
                // See if popup is handling back
                if (!mPausedPopup.handleBackPressed())
                    mPausedPopup.closeView();
            }
            else
                openPausedView();
        }
        else
        {
            if (mResultsPopup.isOpen())
            {
                mResultsPopup.closeView();
            }
            else
                super.onBack();
        }
    }

    @Override
    public void undoGameAction()
    {
        mEngine.undo();
    }

    //
    // Handle game over and results view
    //

    @Override
    public void onGameOver(boolean resigned)
    {
        // The running flag is cleared first, so later visibility changes cannot restart the
        // engine.
        mGameRunning = false;
        stopEngine();

        // Collect game statistics and record tournament status
        mGameContext.getGameState().determineWinner();
        // determineWinner is called first so the winner is set when statistics are collected.
        GameOverHandler.collectStatistics(getActivity(), mGameContext.getGameState(), mGameContext.getPlayerManager(), mGameContext.getSettings());

        if (mGameContext.getTournament() != null)
        {
            mGameContext.getTournament().recordResult(getActivity(), mGameContext);
        }

        // Check if any achievements should be awarded, append any non-tournament related achievements as well
        mCompletedAchievements = null;
        // Achievements are checked only for games that were not resigned. For a resigned game the
        // results popup gets null.
        if (!resigned)
        {
            mCompletedAchievements = GameOverHandler.checkAchievements(mGameContext.getAchievementManager(), mGameContext.getGameState(), mGameContext.getTournament());
            AchievementList list = GameOverHandler.checkAchievements(mGameContext.getAchievementManager(), mGameContext.getTournament());
            // The tournament achievements are appended to the per-game list. This relies on
            // checkAchievements returning a non-null list.
            for (int i = 0; i < list.getNumAchievements(); i++)
                mCompletedAchievements.add(list.get(i));
        }

        // Show results
        mResultsPopup.setup(mCompletedAchievements);
        mResultsPopup.openView();
    }

    protected void onResultsViewOpened()
    {
        // Subclasses can override this to do stuff when the result window opens
    }


    //
    // Paused game logic
    //

    private void openPausedView()
    {
        // Both flags are cleared, so closing the popup without a choice resumes play.
        if (!mPausedPopup.isOpen())
        {
            // Assume player will continue if nothing else happens (user holds Android back for a while and then lets go... and nothing happens)
            mExitGame = false;
            mResignGame = false;

            stopEngine();
            mPausedPopup.openView();
        }
    }

    private PopupDialogListener mGamePausedListener = new PopupDialogListener()
    {
        @Override
        public void onPopupOpened()
        {
            // Not needed
        }

        @Override
        public void onPopupClosed(PopupResult result)
        {
            // The flags are set by the paused controller just before closeView, so they decide
            // what closing means.
            if (!mExitGame && !mResignGame)
            {
                // Just continue playing
                startEngine();
            }
            else if (mExitGame)
            {
                // Reset engine and go back to menu
                mEngine.reset();
                // The engine was already stopped when the popup opened. The flag is cleared before
                // the menu shows, so visibilityChanged does not start a game.
                mGameRunning = false;
                stopEngine();
                show();
            }
            else if (mResignGame)
            {
                // Resign player --> game over
                startEngine();
                mEngine.resign();
            }
        }
    };

    private GamePausedController mGamePausedController = new GamePausedController()
    {
        @Override
        public void goBack()
        {
            mExitGame = true;
            mPausedPopup.closeView();
        }

        @Override
        public void resignLevel()
        {
            mResignGame = true;
            mPausedPopup.closeView();
        }

        @Override
        public void continuePlaying()
        {
            mPausedPopup.closeView();
        }
    };

    //
    // Results view logic
    //

    private PopupDialogListener mGameResultsListener = new PopupDialogListener()
    {
        @Override
        public void onPopupOpened()
        {
            // Not needed
        }

        @Override
        public void onPopupClosed(PopupResult result)
        {
            onResultsViewClosed();
        }
    };

    protected void onResultsViewClosed()
    {
        // The engine is reset before the menu is shown again.
        resetGameEngine();
        show();
    }

    protected void resetGameEngine()
    {
        // The engine may not be set yet, hence the null check.
        if (mGameContext.getEngine() != null)
            mGameContext.getEngine().reset();
    }


    //
    // Pause / Resume (can be extended by subclasses)
    //

    @Override
    public void pause()
    {
        // Pausing always stops the engine, whatever state the game is in.
        super.pause();

        // Stop game or timer
        stopEngine();
    }

    @Override
    public void resume()
    {
        // On resume the paused popup reopens instead of the engine restarting, so the game waits
        // for the player. It opens as the back key opens it, with the earlier choice cleared.
        super.resume();

        // Re-open paused menu if needed
        if (mGameRunning && !mPausedPopup.isOpen())
            openPausedView();
    }
}
