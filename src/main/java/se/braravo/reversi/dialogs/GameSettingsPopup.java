/*
 * Shows a popup where the player edits the sound, hint and animation flags and picks a board and a
 * background, all backed by the shared ReversiSettings from the GameContext. Activation copies the
 * stored settings into the widgets. The spinner listeners push a newly chosen board or background
 * id into the settings at once and notify an optional SettingsChangeController. Deactivation
 * writes every widget back and saves. The spinners list names while the settings keep ids, so
 * BoardResources converts between spinner positions and ids in both directions.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import se.braravo.android.gui.PopupDialog;
import se.braravo.android.gui.PopupDialogListener;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.R;
import se.braravo.reversi.game.BoardResources;
import se.braravo.reversi.game.ReversiSettings;

public class GameSettingsPopup extends PopupDialog {

	/**
	 * Source of the ReversiSettings read on activation, written on selection and saved on
	 * deactivation, and of the engine whose sound manager follows the sound flag.
	 */
	private GameContext mGameContext;

	private CheckBox mPlaySounds;
	private CheckBox mShowHints;
	private CheckBox mUseAnimations;
	private Spinner mBoards;
	private Spinner mBackgrounds;
	private TextView mCloseDialogButton;
	/**
	 * Ids, not spinner positions, of the chosen board and background, so saveSettings can write
	 * them without converting back.
	 */
	private int mBoardId = 0;
	private int mBackgroundId = 0;
	private BoardResources mBoardResources;
	/**
	 * Optional listener told when the board or background changes; it is null until
	 * setChangeController is called, and each notification checks for that.
	 */
	SettingsChangeController mSettingsChangeController;

	public GameSettingsPopup(Activity activity, ViewGroup parentView, PopupDialogListener listener, GameContext gameContext) {
		super(activity, parentView, listener);

		mGameContext = gameContext;
		mBoardResources = new BoardResources(activity.getApplicationContext());

		// The layout must be set before any findViewById below, since the widgets are looked up
		// inside the dialog it creates.
		setLayoutAndDialog(R.layout.options_layout, R.id.gameSettings_dialog);

		mPlaySounds = (CheckBox)getDialog().findViewById(R.id.options_playSounds);
		mShowHints = (CheckBox)getDialog().findViewById(R.id.options_showHints);
		mUseAnimations = (CheckBox)getDialog().findViewById(R.id.options_useAnimations);
		mBoards = (Spinner)getDialog().findViewById(R.id.options_board);
		mBackgrounds = (Spinner)getDialog().findViewById(R.id.options_background);

		// Spinner positions follow the order of the name array, and the index/id conversions in
		// BoardResources depend on that order.
		ArrayAdapter<String> boardAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, mBoardResources.getBoardNameArray());
		boardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mBoards.setAdapter(boardAdapter);
		mBoards.setOnItemSelectedListener(onChangeBoard);

		ArrayAdapter<String> backgroundAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, mBoardResources.getBackgroundNameArray());
		backgroundAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mBackgrounds.setAdapter(backgroundAdapter);
		mBackgrounds.setOnItemSelectedListener(onChangeBackground);

		// Unlike the widgets above, the close button is looked up in the popup's whole view rather
		// than in the dialog.
		mCloseDialogButton = (TextView)getView().findViewById(R.id.gameSetting_closeButton);
		mCloseDialogButton.setOnClickListener(mOnCloseDialog);
	}

	public void setChangeController(SettingsChangeController settingsChangeController) {
		mSettingsChangeController = settingsChangeController;
	}

	@Override
	protected void onDialogAttached() {
	}

	@Override
	protected void onDialogActivating() {
		// Reloading on each activation makes changes made elsewhere to the settings show up every
		// time the popup opens.
		loadSettings();
	}

	@Override
	protected void onDialogActivated() {
	}

	@Override
	protected void onDialogDeactivating() {
		// Writes the checkbox states and the selected ids, persists them through settings.save and
		// applies the sound setting to the engine.
		saveSettings();
	}

	private void loadSettings() {
		ReversiSettings settings = mGameContext.getSettings();

		mPlaySounds.setChecked(settings.getPlaySounds());
		mShowHints.setChecked(settings.getShowHints());
		mUseAnimations.setChecked(settings.getUseAnimations());
		// The ids are stored before the spinner selections move; if a listener then fires, it
		// converts the position back and writes the same id.
		mBoardId = settings.getBoardId();
		mBackgroundId = settings.getBackgroundId();

		// Automatically sets the name of the board and background names
		mBoards.setSelection(mBoardResources.getBoardIndexFromId(mBoardId));
		mBackgrounds.setSelection(mBoardResources.getBackgroundIndexFromId(mBackgroundId));
	}

	private void saveSettings() {
		ReversiSettings settings = mGameContext.getSettings();

		settings.setPlaySounds(mPlaySounds.isChecked());
		settings.setShowHints(mShowHints.isChecked());
		settings.setUseAnimations(mUseAnimations.isChecked());
		settings.setBoardId(mBoardId);
		settings.setBackgroundId(mBackgroundId);
		settings.save(getActivity());
		// The sound flag is applied to the engine's sound manager straight after saving, using the
		// value just written.
		mGameContext.getEngine().getSoundManager().enableSounds(settings.getPlaySounds());
	}

	private AdapterView.OnItemSelectedListener onChangeBoard = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View container, int position, long id) {
			// The settings are updated immediately, before the popup closes, so assetsChanged can
			// act on the new board; the value is only persisted when saveSettings runs.
			mBoardId = mBoardResources.getBoardIdFromIndex(position);
			mGameContext.getSettings().setBoardId(mBoardId);
			if (mSettingsChangeController != null) {
				mSettingsChangeController.assetsChanged();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	private AdapterView.OnItemSelectedListener onChangeBackground = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View container, int position, long id) {
			// Same flow as for boards: convert the position to a background id, store it in the
			// settings without saving, then notify the controller if one is set.
			mBackgroundId = mBoardResources.getBackgroundIdFromIndex(position);
			mGameContext.getSettings().setBackgroundId(mBackgroundId);
			if (mSettingsChangeController != null) {
				mSettingsChangeController.assetsChanged();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	private View.OnClickListener mOnCloseDialog = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Closing goes through the popup base class; the saving happens in
			// onDialogDeactivating, not here.
			closeView();
		}
	};
}
