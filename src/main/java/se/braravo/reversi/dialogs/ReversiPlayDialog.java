/*
 * Play submenu with buttons for a single game, a new tournament and the instructions, each pushing
 * its dialog, plus a resume button. onDialogActivating decides on each activation whether resume
 * is active. It is active when a tournament is started and not finished, or when a stored game is
 * started and not over, and the button's text color shows which. Resume prefers an unfinished
 * tournament over a stored game. mCanClick, on between activation and deactivation and cleared by
 * each click, keeps one tap from starting two transitions.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import se.braravo.android.gui.Dialog;
import se.braravo.android.gui.DialogController;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.R;
import se.braravo.reversi.game.GameState;
import se.braravo.reversi.game.ReversiTournament;

public class ReversiPlayDialog extends Dialog
{
    public ReversiPlayDialog(Activity activity, DialogController controller, GameContext gameContext)
    {
        super(activity, controller);

        mInstance = gameContext;

        LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.play_layout, null);

        View buttonSingle = mView.findViewById(R.id.play_buttonSingle);
        View buttonTournament = mView.findViewById(R.id.play_buttonTournament);
        View buttonInstructions = mView.findViewById(R.id.play_buttonInstructions);

        buttonSingle.setOnClickListener(onSingleGame);
        buttonTournament.setOnClickListener(onTournament);
        buttonInstructions.setOnClickListener(onInstructions);

        // Both colors are read once; the resume button's text color is the only sign of whether it
        // is active.
        mActiveColor = activity.getResources().getColor(R.color.game_button_color);
        mDeactiveColor = activity.getResources().getColor(R.color.game_button_color_deactivated);
    }

    public final View getView()
    {
        return mView;
    }

    @Override
    public void onDialogActivating()
    {
        // Recomputed on every activation rather than in the constructor, so the button matches the
        // game and tournament state at the time this dialog comes back into view.
        TextView textView = (TextView)mView.findViewById(R.id.play_buttonResume);
        GameState gameState = mInstance.getGameState();
        ReversiTournament tournament = mInstance.getTournament();

        boolean activeResume = (gameState != null && !gameState.isGameOver() && gameState.isStarted());
        // An unfinished, started tournament makes resume active even when the stored game is over
        // or missing.
        if(tournament != null && !tournament.isFinished() && tournament.isStarted())
        {
            activeResume = true;
        }

        if(activeResume)
        {
            textView.setTextColor(mActiveColor);
            // The listener is attached only in the active case; the inactive case just changes the
            // color.
            textView.setOnClickListener(onResume);
        }
        else
        {
            textView.setTextColor(mDeactiveColor);
        }
    }

    @Override
    public void onDialogActivated()
    {
        mCanClick = true;
    }

    @Override
    public void onDialogDeactivated()
    {
        mCanClick = false;
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onResume()
    {
    }

    /* Game context */
    private GameContext mInstance;

    /* View */
    private View mView;

    /* Can click */
    private boolean mCanClick = false;

    /* Active and deactivated button colors */
    private int mActiveColor, mDeactiveColor;

    private View.OnClickListener onResume = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if(mCanClick)
            {
                mCanClick = false;

                ReversiTournament tournament = mInstance.getTournament();
                // The tournament is checked first, so when both a tournament and a single game are
                // in progress, resume opens the tournament dialog.
                if(tournament != null && !tournament.isFinished() && tournament.isStarted())
                {
                    Dialog dialog = getDialogController().getDialogFactory().createDialog(ReversiTournamentDialog.class);
                    getDialogController().pushDialog(dialog, DialogController.DialogAnimationType.InFromRight);
                    return;
                }

                GameState state = mInstance.getGameState();
                // Same test as in onDialogActivating, so a stored game that made the button active
                // is resumed here.
                if (state != null && !state.isGameOver() && state.isStarted())
                {
                    mInstance.getGameController().resumeStoredGame(state);
                    return;
                }

                // Nothing left to resume, so the other buttons stay clickable.
                mCanClick = true;
            }
        }
    };

    private View.OnClickListener onSingleGame = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if(mCanClick)
            {
                mCanClick = false;
                Dialog dialog = getDialogController().getDialogFactory().createDialog(ReversiCreateSingleDialog.class);
                // Single game, tournament and instructions all fade in with AlphaIn; only resuming
                // into a tournament slides in from the right.
                getDialogController().pushDialog(dialog, DialogController.DialogAnimationType.AlphaIn);
            }
        }
    };

    private View.OnClickListener onTournament = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if(mCanClick)
            {
                mCanClick = false;
                Dialog dialog = getDialogController().getDialogFactory().createDialog(ReversiCreateTourDialog.class);
                getDialogController().pushDialog(dialog, DialogController.DialogAnimationType.AlphaIn);
            }
        }
    };

    private View.OnClickListener onInstructions = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if(mCanClick)
            {
                mCanClick = false;
                Dialog dialog = getDialogController().getDialogFactory().createDialog(ReversiInstructionsDialog.class);
                getDialogController().pushDialog(dialog, DialogController.DialogAnimationType.AlphaIn);
            }
        }
    };

}
