/*
 * Builds the dialogs and popups of the free edition on request, handing each one the activity,
 * dialog controller, popup view and game context that the ReversiDialogFactory superclass
 * provides. createDialog and createPopup each test the requested class against a fixed list and
 * construct the match; any class not listed gives null, so callers have to handle a null result.
 * Most requests get an instance of the class asked for, but a tournament creation request gets
 * ReversiCreateTourFull, and the paused, quit and settings popups are replaced by their Free
 * subclasses, which add ad units or the ad consent link.
 */
package se.braravo.reversi.free;

import android.app.Activity;
import android.view.ViewGroup;

import se.braravo.android.gui.Dialog;
import se.braravo.android.gui.PopupDialog;
import se.braravo.android.gui.PopupDialogListener;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.ReversiDialogFactory;
import se.braravo.reversi.dialogs.GamePausedPopup;
import se.braravo.reversi.dialogs.GameQuitPopup;
import se.braravo.reversi.dialogs.GameResultsPopup;
import se.braravo.reversi.dialogs.GameSettingsPopup;
import se.braravo.reversi.dialogs.ReversiAboutDialog;
import se.braravo.reversi.dialogs.ReversiAchievementsDialog;
import se.braravo.reversi.dialogs.ReversiCreateSingleDialog;
import se.braravo.reversi.dialogs.ReversiCreateTourDialog;
import se.braravo.reversi.dialogs.ReversiCreateTourFull;
import se.braravo.reversi.dialogs.ReversiGameStartDialog;
import se.braravo.reversi.dialogs.ReversiInstructionsDialog;
import se.braravo.reversi.dialogs.ReversiMenuDialog;
import se.braravo.reversi.dialogs.ReversiNextGameDialog;
import se.braravo.reversi.dialogs.ReversiOptionsDialog;
import se.braravo.reversi.dialogs.ReversiPlayDialog;
import se.braravo.reversi.dialogs.ReversiScoreDialog;
import se.braravo.reversi.dialogs.ReversiSimulateResultDialog;
import se.braravo.reversi.dialogs.ReversiTournamentDialog;

/**
 * Holds no fields of its own; mActivity, mDialogController, mGameContext and mPopupView used below
 * are inherited, and the constructor only forwards its four arguments.
 */
public class DialogFactoryFree extends ReversiDialogFactory
{
    //***********************************************************************************************
    //* Constructor
    //***********************************************************************************************
    public DialogFactoryFree(Activity activity, GameContext gameContext, ViewGroup mainView, ViewGroup popupView)
    {
        super(activity, gameContext, mainView, popupView);
    }

    //***********************************************************************************************
    //* Method : Create a dialog
    //* Param : dialogClass - The dialog to create
    //* Returns : The dialog, or null if unknown dialog
    //***********************************************************************************************
    @Override
    public Dialog createDialog(Class<? extends Dialog> dialogClass)
    {
        // Classes are compared with ==, so only the exact listed class matches; a subclass of,
        // say, ReversiMenuDialog falls through to null. The constructors differ in what they take:
        // the options dialog gets the settings from the game context as well as the context
        // itself, the achievements dialog gets only the achievement manager, and the about, score,
        // game start and instructions dialogs get no game state at all. A request for
        // ReversiCreateTourDialog returns a ReversiCreateTourFull instance.
        if (dialogClass == ReversiAboutDialog.class)
            return new ReversiAboutDialog(mActivity, mDialogController);
        else if (dialogClass == ReversiMenuDialog.class)
            return new ReversiMenuDialog(mActivity, mDialogController, mGameContext);
        else if (dialogClass == ReversiOptionsDialog.class)
            return new ReversiOptionsDialog(mActivity, mDialogController, mGameContext.getSettings(), mGameContext);
        else if (dialogClass == ReversiScoreDialog.class)
            return new ReversiScoreDialog(mActivity, mDialogController);
        else if (dialogClass == ReversiPlayDialog.class)
            return new ReversiPlayDialog(mActivity, mDialogController, mGameContext);
        else if (dialogClass == ReversiAchievementsDialog.class)
            return new ReversiAchievementsDialog(mActivity, mDialogController, mGameContext.getAchievementManager());
        else if (dialogClass == ReversiGameStartDialog.class)
            return new ReversiGameStartDialog(mActivity, mDialogController);
        else if (dialogClass == ReversiInstructionsDialog.class)
            return new ReversiInstructionsDialog(mActivity, mDialogController);
        else if (dialogClass == ReversiTournamentDialog.class)
            return new ReversiTournamentDialog(mActivity, mDialogController, mGameContext);
        else if (dialogClass == ReversiCreateSingleDialog.class)
            return new ReversiCreateSingleDialog(mActivity, mDialogController, mGameContext);
        else if (dialogClass == ReversiCreateTourDialog.class)
            return new ReversiCreateTourFull(mActivity, mDialogController, mGameContext);
        else if (dialogClass == ReversiNextGameDialog.class)
            return new ReversiNextGameDialog(mActivity, mDialogController, mGameContext);
        else if (dialogClass == ReversiSimulateResultDialog.class)
            return new ReversiSimulateResultDialog(mActivity, mDialogController, mGameContext);
        else
            return null;
    }

    //***********************************************************************************************
    //* Method : Create a popup
    //* Param : popupClass - The popup to create
    //* Returns : The popup, or null if unknown popup
    //***********************************************************************************************
    @Override
    public PopupDialog createPopup(Class<? extends PopupDialog> popupClass, PopupDialogListener listener)
    {
        // Same exact-class matching as createDialog. The listener is passed on to every popup
        // built here; the paused popup also receives this factory as its DialogFactory, the quit
        // popup gets no game context, and GameResultsPopup is built as the base class with no
        // free-edition subclass.
        if (popupClass == GamePausedPopup.class)
            return new GamePausedPopupFree(mActivity, mPopupView, listener, mGameContext, this);
        else if (popupClass == GameResultsPopup.class)
            return new GameResultsPopup(mActivity, mPopupView, listener, mGameContext);
        else if (popupClass == GameQuitPopup.class)
            return new GameQuitPopupFree(mActivity, mPopupView, listener);
        else if (popupClass == GameSettingsPopup.class)
            return new GameSettingsPopupFree(mActivity, mPopupView, listener, mGameContext);
        else
            return null;
    }

}
