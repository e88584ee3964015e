/*
 * Holds the objects the Reversi screens share: the current game state, tournament, settings,
 * player and achievement managers, controller and engine. load and save serialize the game state
 * and then the tournament to one private file, in that fixed order. Replacing an unfinished game
 * or tournament through its setter first records its statistics. The engine reference is
 * synchronized so another thread can wait in waitForEngine until it is set.
 */
package se.braravo.reversi;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import se.braravo.android.game.GameEngine;
import se.braravo.reversi.achievements.AchievementManager;
import se.braravo.reversi.game.GameController;
import se.braravo.reversi.game.GameOverHandler;
import se.braravo.reversi.game.GameState;
import se.braravo.reversi.game.ReversiSettings;
import se.braravo.reversi.game.ReversiTournament;
import se.braravo.reversi.players.PlayerManager;

public class GameContext
{
    /**
     * Only the statistics calls in the setters use this context; load and save use the context
     * passed to them.
     */
    private Context mContext;
    private GameEngine mEngine;

    private GameController mGameController;
    private AchievementManager mAchievementManager;

    private ReversiSettings mSettings;
    /**
     * Both start non-null so the getters return usable objects before any load; reset rebuilds
     * these same defaults.
     */
    private ReversiTournament mTournament = new ReversiTournament();
    private GameState mGameState = new GameState();
    private PlayerManager mPlayerManager = null;

    public GameContext(Context context)
    {
        mContext = context;
    }

    /**
     * Replaces both objects together, so a failed load never leaves a game state read from the
     * file next to a tournament that was not.
     */
    private void reset()
    {
        mTournament = new ReversiTournament();
        mGameState = new GameState();
    }

    public void load(Context context, String fileName)
    {
        FileInputStream fis = null;
        try
        {
            fis = context.openFileInput(fileName);
            // Reads must follow the write order in save, game state then tournament; a mismatch
            // throws ClassCastException, which the catch turns into a reset.
            ObjectInputStream ois = new ObjectInputStream(fis);
            mGameState = (GameState) ois.readObject();
            mTournament = (ReversiTournament) ois.readObject();
            ois.close();
        }
        catch(Exception ignored) // file not found or unreadable
        {
            // Start clean, to avoid partially retrieved game
            reset();
        }
        finally
        {
            // Also runs when the ObjectInputStream constructor or readObject throws before
            // ois.close, so the file handle is still released.
            if(fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (Exception ignored)
                {
                }
            }
        }
    }

    public void save(Context context, String fileName)
    {
        FileOutputStream fos = null;
        try
        {
            // MODE_PRIVATE replaces any earlier contents of the file rather than appending.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(mGameState);
            oos.writeObject(mTournament);
            oos.close();
            // Profile stats and achievements are saved only after both objects were written; if
            // writing throws, these two calls are skipped and the exception is dropped.
            if (mPlayerManager != null)
                mPlayerManager.saveProfileStats();
            if (mAchievementManager != null)
                mAchievementManager.saveAchievementCompletion();
        }
        catch (Exception ignored)
        {
        }
        finally
        {
            if(fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (Exception ignored)
                {
                }
            }
        }
    }

    public ReversiTournament getTournament()
    {
        return mTournament;
    }

    public void setTournament(ReversiTournament tournament)
    {
        // Only a tournament that has started and not finished has its statistics collected before
        // being dropped; a new or finished one is replaced silently.
        if ((mTournament != null) && mTournament.isStarted() && (!mTournament.isFinished()))
        {
            GameOverHandler.collectStatistics(mContext, mTournament);
        }
        mTournament = tournament;
    }

    public GameState getGameState()
    {
        return mGameState;
    }

    public void setGameState(GameState gameState)
    {
        // Same rule as for tournaments; mPlayerManager and mSettings are passed as they are, so
        // they may still be null if not set yet.
        if ((mGameState != null) && (mGameState.isStarted()) && (!mGameState.isGameOver()))
        {
            GameOverHandler.collectStatistics(mContext, mGameState, mPlayerManager, mSettings);

        }
        mGameState = gameState;
    }

    /**
     * synchronized with getEngine so an engine set on one thread is seen by waitForEngine polling
     * on another.
     */
    public synchronized void setEngine(GameEngine engine)
    {
        mEngine = engine;
    }

    public synchronized GameEngine getEngine()
    {
        return mEngine;
    }

    /**
     * Blocks the caller, checking every 100 ms, until an engine is set; interrupts are swallowed
     * and the loop goes on, so it never returns null.
     */
    public GameEngine waitForEngine()
    {
        while (getEngine() == null)
        {
            try
            {
                Thread.sleep(100);
            }
            catch (Exception ignored)
            {
            }
        }
        return getEngine();
    }

    public void setPlayerManager(PlayerManager playerManager)
    {
        mPlayerManager = playerManager;
    }

    public PlayerManager getPlayerManager()
    {
        return mPlayerManager;
    }

    public void setAchievementManager(AchievementManager manager)
    {
        mAchievementManager = manager;
    }

    public AchievementManager getAchievementManager()
    {
        return mAchievementManager;
    }

    public ReversiSettings getSettings()
    {
        return mSettings;
    }

    public void setSettings(ReversiSettings settings)
    {
        mSettings = settings;
    }

    public void setGameController(GameController controller)
    {
        mGameController = controller;
    }

    public GameController getGameController()
    {
        return mGameController;
    }
}
