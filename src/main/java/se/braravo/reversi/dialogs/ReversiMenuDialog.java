/*
 * Main menu screen: the constructor inflates the menu layout, creates a quit-confirmation popup
 * and a settings popup through the controller's factory, and wires six buttons to handlers that
 * push other dialogs, open the settings popup or close this dialog. One mCanClick flag guards
 * every action. It turns true only in onDialogActivated and when a popup closes without a Yes to
 * quitting, and each handler clears it before acting, so a quick double tap pushes one dialog, not
 * two. The back key goes through handleBackPressed, which closes an open popup before it offers
 * the quit question.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import se.braravo.android.gui.Dialog;
import se.braravo.android.gui.DialogController;
import se.braravo.android.gui.PopupDialogListener;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.R;
import se.braravo.reversi.game.ReversiEngine;

public class ReversiMenuDialog extends Dialog
{
    public ReversiMenuDialog(Activity activity, DialogController controller, GameContext instance)
    {
        super(activity, controller);

        mGameContext = instance;

        // Both listeners passed here are instance fields, and Java runs field initializers right
        // after the super call, so they are already set when the popups are created.
        mGameQuitPopup = (GameQuitPopup)controller.getDialogFactory().createPopup(GameQuitPopup.class, mGameQuitPopupListener);
        mSettingsPopup = (GameSettingsPopup)getDialogController().getDialogFactory().createPopup(GameSettingsPopup.class, mGameSettingsPopupListener);
        // Settings changes come back through mSettingsChangeController, which asks the engine to
        // reload its assets.
        mSettingsPopup.setChangeController(mSettingsChangeController);

        LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mView = inflater.inflate(R.layout.menu_layout, null);

        View buttonPlay = mView.findViewById(R.id.menuButton_play);
        View buttonSettings = mView.findViewById(R.id.menuButton_settings);
        View buttonScore = mView.findViewById(R.id.menuButton_score);
        View buttonAbout = mView.findViewById(R.id.menuButton_about);
        View buttonQuit = mView.findViewById(R.id.menuButton_quit);
        View buttonAchieve = mView.findViewById(R.id.menuButton_achieve);

        // Play and swipe-left share one path, since onOpenPlay just calls onSwipeLeft.
        buttonPlay.setOnClickListener(onOpenPlay);
        buttonSettings.setOnClickListener(onOpenSettings);
        buttonScore.setOnClickListener(onOpenScore);
        buttonAbout.setOnClickListener(onOpenAbout);
        buttonQuit.setOnClickListener(onQuitGame);
        buttonAchieve.setOnClickListener(onOpenAchievements);
    }

    public final View getView()
    {
        return mView;
    }

    @Override
    public void onSwipeLeft()
    {
        // Clearing the flag before pushing means a second swipe or tap before onDialogDeactivated
        // does nothing; the flag comes back only when this dialog is activated again.
        if(mCanClick)
        {
            mCanClick = false;
            Dialog dialog = getDialogController().getDialogFactory().createDialog(ReversiPlayDialog.class);
            getDialogController().pushDialog(dialog, DialogController.DialogAnimationType.InFromRight);
        }
    }

    @Override
    public void onDialogActivating()
    {
        Log.d("ReversiMenuDialog", "onDialogActivating");
    }

    @Override
    public void onDialogActivated()
    {
        Log.d("ReversiMenuDialog", "onDialogActivated");
        // Clicks are enabled only once activation has been reported, so taps that arrive while the
        // dialog is still activating are ignored.
        mCanClick = true;
    }

    @Override
    public void onPause()
    {
        Log.d("ReversiMenuDialog", "onPause");
    }

    @Override
    public void onResume()
    {
        Log.d("ReversiMenuDialog", "onResume");
    }

    @Override
    public void onDialogDeactivated()
    {
        // A covered menu must not react, so clicks stay off until the next onDialogActivated.
        mCanClick = false;
    }

    @Override
    public boolean handleBackPressed()
    {
        // Always consumes the key by returning true. The order matters: an open quit popup is
        // closed first, then an open settings popup, and only with neither open is the quit
        // question shown. For example, back with settings open just closes settings, and the
        // settings listener turns clicks back on.
        if(mGameQuitPopup.isOpen())
        {
            mGameQuitPopup.closeView();
        }
        else if(mSettingsPopup.isOpen())
        {
            mSettingsPopup.closeView();
        }
        else
        {
            // Clicks stay off while the question is shown; mGameQuitPopupListener turns them back
            // on for any result other than Yes.
            mCanClick = false;
            // Paired with onQuitQuestionClosed in the quit listener, which calls it only when the
            // answer is not Yes.
            getDialogController().onQuitQuestionOpened();
            mGameQuitPopup.openView();
        }
        return true;
    }

    /* Game context */
    private GameContext mGameContext;

    /* Game quit popup */
    private GameQuitPopup mGameQuitPopup;

    /* Settings popup */
    private GameSettingsPopup mSettingsPopup;

    /* View */
    private View mView;

    /* Can click */
    private boolean mCanClick = false;

    /* On open play button */
    private View.OnClickListener onOpenPlay = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            onSwipeLeft();
        }
    };

    /* On open score button */
    private View.OnClickListener onOpenScore = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(mCanClick)
            {
                mCanClick = false;
                // Score, achievements and about follow the same pattern as play, but fade in with
                // AlphaIn instead of sliding in from the right.
                Dialog dialog = getDialogController().getDialogFactory().createDialog(ReversiScoreDialog.class);
                getDialogController().pushDialog(dialog, DialogController.DialogAnimationType.AlphaIn);
            }
        }
    };

    /* On open achievements button */
    private View.OnClickListener onOpenAchievements = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(mCanClick)
            {
                mCanClick = false;
                Dialog dialog = getDialogController().getDialogFactory().createDialog(ReversiAchievementsDialog.class);
                getDialogController().pushDialog(dialog, DialogController.DialogAnimationType.AlphaIn);
            }
        }
    };

    /* On open about click */
    private View.OnClickListener onOpenAbout = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(mCanClick)
            {
                mCanClick = false;
                Dialog dialog = getDialogController().getDialogFactory().createDialog(ReversiAboutDialog.class);
                getDialogController().pushDialog(dialog, DialogController.DialogAnimationType.AlphaIn);
            }
        }
    };

    /* On quit click */
    private View.OnClickListener onQuitGame = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(mCanClick)
            {
                mCanClick = false;
                // The quit button calls closeDialog directly, with no confirmation, unlike the
                // back key, which asks first.
                closeDialog();
            }
        }
    };

    /* On open settings click */
    private View.OnClickListener onOpenSettings = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(mCanClick)
            {
                // The flag is cleared only when the popup is actually opened;
                // mGameSettingsPopupListener sets it again when the popup closes.
                if(!mSettingsPopup.isOpen())
                {
                    mCanClick = false;
                    mSettingsPopup.openView();
                }
            }
        }
    };

    /* Settings change controller */
    private SettingsChangeController mSettingsChangeController = new SettingsChangeController()
    {
        @Override
        public void assetsChanged()
        {
            try
            {
                // A null engine means there is nothing to reload, and any Exception from the cast
                // or the reload is discarded, so a settings change does not reach the caller as an
                // error.
                ReversiEngine engine = (ReversiEngine)mGameContext.getEngine();
                if(engine != null)
                {
                    engine.conditionalReloadAssets();
                }
            }
            catch(Exception e)
            {
            }
        }
    };

    /* Game quit popup listener */
    private PopupDialogListener mGameQuitPopupListener = new PopupDialogListener()
    {
        @Override
        public void onPopupOpened()
        {

        }

        @Override
        public void onPopupClosed(PopupResult result)
        {
            if(result == PopupResult.Yes)
            {
                // Yes removes this menu dialog from the controller; clicks are left off because
                // the dialog is going away.
                getDialogController().popDialog();
            }
            else
            {
                // Any other result restores the clicks that handleBackPressed turned off.
                mCanClick = true;
                getDialogController().onQuitQuestionClosed();
            }
        }
    };

    /* Game settings popup listener */
    private PopupDialogListener mGameSettingsPopupListener = new PopupDialogListener()
    {
        @Override
        public void onPopupOpened()
        {

        }

        @Override
        public void onPopupClosed(PopupResult result)
        {
            // Re-enables clicks for every result, since onOpenSettings cleared the flag when it
            // opened the popup.
            mCanClick = true;
        }
    };
}
