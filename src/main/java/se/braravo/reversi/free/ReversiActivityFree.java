package se.braravo.reversi.free;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import se.braravo.android.ads.AdManager2;
import se.braravo.android.gui.DialogManager;
import se.braravo.android.version.VersionManager;
import se.braravo.reversi.ReversiActivity;

/**
 * Free-edition activity that adds ad lifecycle handling and a version check to ReversiActivity.
 */
public class ReversiActivityFree extends ReversiActivity
{
    DialogManagerFree m_DialogManager;

    //***********************************************************************************************
    //* Method : Called when the activity is created
    //* Param : savedInstanceState - Saved state
    //***********************************************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The ad manager is initialized only after the base onCreate has returned.
        super.onCreate(savedInstanceState);

        //Initialize the ad manager
        AdManager2.getInstance().initialize(
                this,
                "YOUR_ADMOB_APP_ID",
                "YOUR_PUBLISHER_ID",
                true,
                true,
                null);

        //Check if this is the latest version
        VersionManager.checkVersion(this, this, true);

    }

    //***********************************************************************************************
    //* Method : Create the dialog manager
    //* Param : viewAnimator - The view animator holding the dialogs
    //* Param : popupView - The view containing all popups
    //***********************************************************************************************
    @Override
    public DialogManager createDialogManager(ViewAnimator viewAnimator, FrameLayout popupView)
    {
        ViewGroup mainView = getMainView();
        // The factory attaches popups to the popupParent view found in mainView, while the manager
        // receives the popupView argument.
        ViewGroup popupParentView = (ViewGroup)mainView.findViewById(R.id.popupParent);
        DialogFactoryFree dialogFactory = new DialogFactoryFree(this, getGameContext(), mainView, popupParentView);
        m_DialogManager = new DialogManagerFree(this, viewAnimator, popupView, getMainView(), dialogFactory, getGameContext());
        // Registering the manager as game controller makes the game context call back into it.
        getGameContext().setGameController(m_DialogManager);
        View ad = new View(ReversiActivityFree.this);
        popupView.addView(ad);
        return m_DialogManager;
    }

    //***********************************************************************************************
    //* Method : Called when the activity is paused
    //***********************************************************************************************
    @Override
    protected void onPause()
    {
        super.onPause();
        // Ads are paused after the base activity has paused.
        AdManager2.getInstance().pause();
    }

    //***********************************************************************************************
    //* Method : Called when the activity is destroyed
    //***********************************************************************************************
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Ads are destroyed after the base activity is destroyed.
        AdManager2.getInstance().destroy();
    }

    //***********************************************************************************************
    //* Method : Called when the dialog is resumed
    //***********************************************************************************************
    @Override
    protected void resumeDialog()
    {
        super.resumeDialog();
        AdManager2.getInstance().resume();
        // Requires createDialogManager to have run, otherwise m_DialogManager is null and this
        // throws NullPointerException. The ad manager is resumed before the dialog manager
        // reactivates its units.
        m_DialogManager.dialogResumed();
    }
}
