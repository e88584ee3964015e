/*
 * Base Reversi activity that creates the Reversi engine, saves settings and the game context when
 * stopped, and reloads the saved game once the version check passes; subclasses supply the dialog
 * manager.
 */
package se.braravo.reversi;

import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import se.braravo.android.gui.DialogManager;
import se.braravo.reversi.game.ReversiEngine;

public abstract class ReversiActivity extends GameActivity2D
{
    private static final String SAVE_GAME_FILE = "reversi_saved_instance";

    @Override
    public GameEngine2D createEngine()
    {
        return new ReversiEngine(getApplicationContext(), getGameContext());
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Settings may still be unset when the activity stops, so they are saved only if present.
        if (getGameContext().getSettings() != null)
            getGameContext().getSettings().save(getApplicationContext());
        // Uses the same file name that versionOK loads from.
        getGameContext().save(this, SAVE_GAME_FILE);
    }

    @Override
    public void applyUpdates(int oldVersion, int newVersion)
    {
        // no updates as yet...
    }

    @Override
    public void versionOK()
    {
        // Loads before super.versionOK(), so the stored game and tournament replace the defaults
        // before the superclass continues.
        getGameContext().load(this, SAVE_GAME_FILE);
        super.versionOK();
    }

    @Override
    public abstract DialogManager createDialogManager(ViewAnimator animator, FrameLayout popupView);

    @Override
    public boolean getUseLongEngineDelay()
    {
        return true;
    }
}
