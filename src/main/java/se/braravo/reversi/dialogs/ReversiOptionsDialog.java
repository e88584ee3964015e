/*
 * Options screen that edits a ReversiSettings object in place. Three checkboxes toggle sounds,
 * hints and animations, and two spinners pick the board and the background, with BoardResources
 * converting between spinner positions and stored ids in both directions. Nothing is written out
 * until onDialogDeactivated saves the settings. A background change also asks the running engine
 * to reload its assets, but only for selections that arrive after onDialogActivating has cleared
 * mRecentlyCreated, so a selection made during setup does not trigger a reload.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import se.braravo.android.gui.Dialog;
import se.braravo.android.gui.DialogController;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.R;
import se.braravo.reversi.game.BoardResources;
import se.braravo.reversi.game.ReversiEngine;
import se.braravo.reversi.game.ReversiSettings;

public class ReversiOptionsDialog extends Dialog
{
    public ReversiOptionsDialog(Activity activity, DialogController controller, ReversiSettings settings, GameContext context)
    {
        super(activity, controller);

        mGameContext = context;

        // Supplies the name arrays for the spinners and the id-to-position mappings used below.
        mBoardResources = new BoardResources(activity.getApplicationContext());

        mSettings = settings;

        LayoutInflater inflater = LayoutInflater.from(activity);
        mView = inflater.inflate(R.layout.options_layout_full, null);

        CheckBox checkSounds = (CheckBox)mView.findViewById(R.id.options_playSounds);
        CheckBox checkHints = (CheckBox)mView.findViewById(R.id.options_showHints);
        CheckBox checkAnimations = (CheckBox)mView.findViewById(R.id.options_useAnimations);
        Spinner spinnerBoard = (Spinner)mView.findViewById(R.id.options_board);
        Spinner spinnerBackground = (Spinner)mView.findViewById(R.id.options_background);

        // Spinner positions follow the order of the name array, so position i maps to
        // getBoardIdFromIndex(i) in onChangeBoard.
        ArrayAdapter<String> adapterBoard = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, mBoardResources.getBoardNameArray());
        adapterBoard.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBoard.setAdapter(adapterBoard);
        spinnerBoard.setOnItemSelectedListener(onChangeBoard);

        ArrayAdapter<String> adapterBackground = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, mBoardResources.getBackgroundNameArray());
        adapterBackground.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBackground.setAdapter(adapterBackground);
        spinnerBackground.setOnItemSelectedListener(onChangeBackground);

        // Check states are copied from the settings. The toggle listeners below flip the stored
        // value rather than reading the box, so they rely on this starting match. setChecked does
        // not fire click listeners, so nothing is toggled here.
        checkSounds.setChecked(mSettings.getPlaySounds());
        checkHints.setChecked(mSettings.getShowHints());
        checkAnimations.setChecked(mSettings.getUseAnimations());

        // Stored ids are turned back into positions so each spinner opens on the current choice.
        spinnerBoard.setSelection(mBoardResources.getBoardIndexFromId(mSettings.getBoardId()));
        spinnerBackground.setSelection(mBoardResources.getBackgroundIndexFromId(mSettings.getBackgroundId()));

        checkSounds.setOnClickListener(onChangePlaySounds);
        checkHints.setOnClickListener(onChangeShowHints);
        checkAnimations.setOnClickListener(onChangeUseAnimations);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onDialogActivating()
    {
        // From the first activation on, background selections also reload engine assets.
        mRecentlyCreated = false;
    }

    @Override
    public void onDialogActivated()
    {

    }

    @Override
    public void onDialogDeactivated()
    {
        // Settings are saved on every deactivation; until then, changes live only in mSettings.
        mSettings.save(getActivity());
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onResume()
    {
    }

    /* Board resources */
    private BoardResources mBoardResources;

    /* Game context */
    private GameContext mGameContext;

    /* Recently created */
    private boolean mRecentlyCreated = true;

    /* Settings */
    private ReversiSettings mSettings;

    /* View */
    private View mView;

    private View.OnClickListener onChangeUseAnimations = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Flips the stored value: with animations on, a tap turns them off, which matches the
            // box as long as both started equal.
            mSettings.setUseAnimations(!mSettings.getUseAnimations());
        }
    };

    private View.OnClickListener onChangePlaySounds = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            mSettings.setPlaySounds(!mSettings.getPlaySounds());
        }
    };

    private View.OnClickListener onChangeShowHints = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            mSettings.setShowHints(!mSettings.getShowHints());
        }
    };

    private AdapterView.OnItemSelectedListener onChangeBoard = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
        {
            // Board changes only update the setting; unlike the background, no asset reload is
            // requested here.
            mSettings.setBoardId(mBoardResources.getBoardIdFromIndex(i));
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView)
        {

        }
    };

    private AdapterView.OnItemSelectedListener onChangeBackground = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
        {
            mSettings.setBackgroundId(mBoardResources.getBackgroundIdFromIndex(i));

            // The setting is always updated; the reload is skipped while the dialog is still in
            // its setup phase.
            if(!mRecentlyCreated)
            {
                try
                {
                    // A missing context or engine skips the reload, and any Exception from the
                    // cast or the reload is discarded.
                    if(mGameContext != null && mGameContext.getEngine() != null)
                    {
                        ((ReversiEngine)mGameContext.getEngine()).conditionalReloadAssets();
                    }
                }
                catch(Exception e)
                {
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView)
        {

        }
    };
}
