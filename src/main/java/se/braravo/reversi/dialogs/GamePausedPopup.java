/*
 * Pause screen shown over a running game, whose buttons either pass the player's choice to a
 * GamePausedController set through setController or open a nested popup. While no controller is
 * set, the go back, continue and close buttons do nothing. The resign popup is built directly and
 * reports through onResignListener, and only a Yes result becomes resignLevel. The settings popup
 * comes from the DialogFactory when that works and is built directly otherwise. Either way it gets
 * a change controller that asks the engine to reload assets. Back presses close whichever nested
 * popup is open, settings first, and are otherwise left to the caller.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.braravo.android.gui.DialogFactory;
import se.braravo.android.gui.PopupDialog;
import se.braravo.android.gui.PopupDialogListener;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.R;
import se.braravo.reversi.game.ReversiEngine;

public class GamePausedPopup extends PopupDialog
{
	private GameContext mGameContext;

	private GamePausedController mController;
	private GameResignPopup mResignPopup;
	private GameSettingsPopup mSettingsPopup;

	private TextView mButtonGoBack;
	private TextView mButtonSettings;
	private TextView mButtonResign;
	private TextView mButtonContinue;
	private TextView mCloseDialogButton;

	/**
	 * Casts the context's engine to ReversiEngine. A null engine, a failed cast or any error
	 * during the reload is silently ignored, so a settings change can't break the pause screen.
	 */
	private SettingsChangeController mSettingsChangeController = new SettingsChangeController() {
		@Override
		public void assetsChanged()
		{
			try{
				ReversiEngine engine = (ReversiEngine) mGameContext.getEngine();
				if (engine != null){
					engine.conditionalReloadAssets();
				}
			}
			catch (Exception ex){}
		}
	};


	public GamePausedPopup(Activity parent, ViewGroup parentView, PopupDialogListener listener, GameContext gameContext, DialogFactory dialogFactory)
	{
		super(parent, parentView, listener);

		mGameContext = gameContext;
		setLayoutAndDialog(R.layout.game_paused_layout, R.id.gamePaused_dialog);

		mResignPopup = new GameResignPopup(parent, parentView, onResignListener);

		// Any exception from the factory, including a failed cast, leaves mSettingsPopup null and
		// falls through to direct construction below.
		try{
			mSettingsPopup = (GameSettingsPopup)dialogFactory.createPopup(GameSettingsPopup.class, mSettingsListener);
			mSettingsPopup.setChangeController(mSettingsChangeController);
		}
		catch (Exception ex){
		}

		// Both paths end with a settings popup wired to the same change controller, so
		// handleBackPressed and the settings button use it without a null check.
		if (mSettingsPopup == null){
			mSettingsPopup = new GameSettingsPopup(parent, parentView, mSettingsListener, gameContext );
			mSettingsPopup.setChangeController(mSettingsChangeController);
		}


		mButtonGoBack = (TextView)getView().findViewById(R.id.gamePaused_goBackButton);
		mButtonSettings = (TextView)getView().findViewById(R.id.gamePaused_settingsButton);
		mButtonResign = (TextView)getView().findViewById(R.id.gamePaused_resignButton);
		mButtonContinue = (TextView)getView().findViewById(R.id.gamePaused_continueButton);
		
		mButtonGoBack.setOnClickListener(mOnButtonClicked);
		mButtonSettings.setOnClickListener(mOnButtonClicked);
		mButtonResign.setOnClickListener(mOnButtonClicked);
		mButtonContinue.setOnClickListener(mOnButtonClicked);

		mCloseDialogButton = (TextView)getView().findViewById(R.id.gamePaused_closeButton);
		mCloseDialogButton.setOnClickListener(mOnCloseDialog);
	}

	@Override
	protected void onDialogAttached() 
	{
	}
	@Override
	protected void onDialogActivating() 
	{
	}
	@Override
	protected void onDialogActivated() 
	{
	}
	@Override
	protected void onDialogDeactivating() 
	{
	}


	public void setController(GamePausedController controller)
	{
		mController = controller;
	}


	/**
	 * Returns true when it used the press to close a nested popup. Returning false leaves the
	 * press to the caller, so with no nested popup open the pause screen itself is not closed
	 * here.
	 */
	@Override
	public boolean handleBackPressed()
	{
		if (mSettingsPopup.isOpen()){
			mSettingsPopup.closeView();
			return true;
		}

		if (mResignPopup.isOpen()) {
			mResignPopup.closeView();
			return true;
		}

		return false;
	}


	//--------------- Callbacks -------------------------------------------------------------
	private View.OnClickListener mOnButtonClicked = new View.OnClickListener() {
		// Matches the clicked view by identity against the four buttons. The nested popups open
		// only when not already open, so repeated taps don't reopen them.
		public void onClick(View view)
		{
			if (view == mButtonGoBack){
				if (mController != null) mController.goBack();
			}
			else if (view == mButtonSettings){
				if (!mSettingsPopup.isOpen()) {
					mSettingsPopup.openView();
				}
			}
			else if (view == mButtonResign){
				if (!mResignPopup.isOpen()) {
					mResignPopup.openView();
				}
			}
			else if (view == mButtonContinue){
				if (mController != null) mController.continuePlaying();
			}
		}
	};


	private PopupDialogListener onResignListener = new PopupDialogListener() {
	
		@Override
		public void onPopupOpened() 
		{
		}

		@Override
		public void onPopupClosed(PopupDialogListener.PopupResult result)
		{
			// Any other result leaves the level running and the pause screen showing.
			if (result == PopupDialogListener.PopupResult.Yes){
				if (mController != null) mController.resignLevel();	
			}
		}
	};


	/**
	 * Nothing happens when settings closes; changes arrive through mSettingsChangeController
	 * instead.
	 */
	private PopupDialogListener mSettingsListener = new PopupDialogListener() {
	
		@Override
		public void onPopupOpened() 
		{
		}

		@Override
		public void onPopupClosed(PopupDialogListener.PopupResult result)
		{
		}
	};


	/**
	 * The close button counts as continuing play; this listener doesn't close the popup itself but
	 * leaves that to the controller.
	 */
	private View.OnClickListener mOnCloseDialog = new View.OnClickListener() 
	{
		@Override
		public void onClick(View view)
		{
			if (mController != null) mController.continuePlaying();
		}
	};
}
