/*
 * Base dialog factory that keeps the activity, game context, main view and popup view it was built
 * with; the dialog controller is not a constructor argument and is supplied later through
 * setDialogController.
 */
package se.braravo.reversi;

import android.app.Activity;
import android.view.ViewGroup;

import se.braravo.android.gui.DialogController;
import se.braravo.android.gui.DialogFactory;

public abstract class ReversiDialogFactory implements DialogFactory
{
    protected Activity mActivity;
    protected GameContext mGameContext;
    protected ViewGroup mMainView;
    protected DialogController mDialogController;
    protected ViewGroup mPopupView;

    public ReversiDialogFactory(Activity activity, GameContext gameContext, ViewGroup mainView, ViewGroup popupView)
    {
        mActivity = activity;
        mGameContext = gameContext;
        mMainView = mainView;
        mPopupView = popupView;
    }

    /**
     * Until this is called mDialogController stays null, so subclasses that use it need the
     * controller set first.
     */
    @Override
    public void setDialogController(DialogController controller)
    {
        mDialogController = controller;
    }
}
