/*
 * Sets up a single game: the constructor inflates the layout, restores the last choices from a
 * private preferences file, and wires arrow and checkbox listeners that change the chosen opponent
 * profile and difficulty. Pressing start builds a GameState with two PlayerInfo entries, picks
 * their seats at random, and hands it to the game context and controller. mCanClick is set true
 * only by onDialogActivated and cleared on start or deactivation, so start works only while the
 * dialog is active. Deactivation writes the current choices back under the same keys the
 * constructor reads.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Random;

import se.braravo.android.gui.Dialog;
import se.braravo.android.gui.DialogController;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.R;
import se.braravo.reversi.game.GameState;
import se.braravo.reversi.game.ReversiTournament;
import se.braravo.reversi.players.PlayerInfo;
import se.braravo.reversi.players.PlayerProfile;

public class ReversiCreateSingleDialog extends Dialog {
	private View mView;
	private CheckBox mAIChecked, mHumanChecked;
	private LinearLayout mHumanSelection, mAISelection;
	private EditText mEditPlayerName, mEditOpponentName;
	private ImageView mAIImage;
	private TextView mAIName, mAIWins, mAIDraws, mAILosses;
	private RatingBar mAIRatingBar;
	
	private PlayerProfile mCurrentProfile;
	private GameContext mInstance;
	/**
	 * Gate for the start button; false until the dialog is activated.
	 */
	private boolean mCanClick = false;
	
	/**
	 * Index into mDifficulties; it is also passed to the player manager to filter profiles and is
	 * stored in preferences.
	 */
	private int mDifficulty = 0;
	private TextView mDifficultyLevel;
	private String[] mDifficulties;
	
	private OnClickListener onDifficultyLeft = new OnClickListener() {
		@Override
		public void onClick( View v ) {
			mDifficulty--;
			// Clamps at the first entry, so pressing left at 0 leaves the level at 0.
			if( mDifficulty < 0 ) { mDifficulty = 0; }
			mDifficultyLevel.setText( mDifficulties[ mDifficulty ] );
			
			// If the shown profile is locked at the new level, the view steps to the previous
			// profile the manager returns for that level and refreshes.
			if( mCurrentProfile.isLocked( mDifficulty ) ) {
				mCurrentProfile = mInstance.getPlayerManager().getPrevious( mCurrentProfile, mDifficulty );
				updateFromProfile();
			}
		}
	};
	
	private OnClickListener onDifficultyRight = new OnClickListener() {
		@Override
		public void onClick( View arg0 ) {
			mDifficulty++;
			// Clamps at the last index; with three entries the level stops at 2.
			if( mDifficulty >= mDifficulties.length ) { mDifficulty = mDifficulties.length-1; }
			mDifficultyLevel.setText( mDifficulties[ mDifficulty ] );
			if( mCurrentProfile.isLocked( mDifficulty ) ) {
				mCurrentProfile = mInstance.getPlayerManager().getPrevious( mCurrentProfile, mDifficulty );
				updateFromProfile();
			}
		}
	};	
	
	private OnClickListener onClickLeft = new OnClickListener() {
		@Override
		public void onClick( View arg0 ) {
			// The player manager picks the neighbouring profile using the current difficulty, so
			// browsing depends on the chosen level.
			mCurrentProfile = mInstance.getPlayerManager().getPrevious( mCurrentProfile, mDifficulty );
			updateFromProfile();
		}
	}; 

	private OnClickListener onClickRight = new OnClickListener() {
		@Override
		public void onClick( View arg0 ) {
			mCurrentProfile = mInstance.getPlayerManager().getNext( mCurrentProfile, mDifficulty );
			updateFromProfile();
		}
	}; 
	
	private OnClickListener onCheckAI = new OnClickListener() {
		@Override
		public void onClick( View v ) {
			// The two checkboxes act as a pair: setting both states here means clicking an already
			// checked box leaves it checked rather than toggling it off.
			mHumanSelection.setVisibility(View.INVISIBLE);
			mAISelection.setVisibility(View.VISIBLE);
			mAIChecked.setChecked( true );
			mHumanChecked.setChecked( false );
		}
	};
	
	private OnClickListener onCheckHuman = new OnClickListener() {
		@Override
		public void onClick( View v ) {
			mHumanSelection.setVisibility(View.VISIBLE);
			mAISelection.setVisibility(View.INVISIBLE);
			mAIChecked.setChecked( false );
			mHumanChecked.setChecked( true );
		}
	};
	
	/**
	 * Shows the current profile in the AI panel; the counts are turned into strings because
	 * TextView.setText with an int would treat it as a resource id.
	 */
	private void updateFromProfile() {
		mAIImage.setImageBitmap( mCurrentProfile.getBitmap() );
		mAIName.setText( mCurrentProfile.getName() );
		mAIWins.setText( "" + mCurrentProfile.getProfileStats().getNumVictories() );
		mAIDraws.setText( "" + mCurrentProfile.getProfileStats().getNumDraws() );
		mAILosses.setText( "" + mCurrentProfile.getProfileStats().getNumLosses() );
		mAIRatingBar.setRating( mCurrentProfile.getExpertise() );
	}
	
	private OnClickListener onStart = new OnClickListener() {
		@Override
		public void onClick( View arg0 ) {
			if( mCanClick ) {
				// Cleared at once so repeated taps cannot start more than one game before the
				// dialog is deactivated.
				mCanClick = false;
				GameState state = new GameState();
				
				String player1Name = mEditPlayerName.getText().toString();
				// An empty name field falls back to the localized default name.
				if( player1Name.length() <= 0 ) {
					player1Name = getActivity().getString( R.string.createsingle_player1 );
				}
				
				PlayerInfo player1Info = new PlayerInfo( player1Name );
				PlayerInfo player2Info;
				if( mHumanChecked.isChecked() ) {
					String player2Name = mEditOpponentName.getText().toString();
					if( player2Name.length() <= 0 ) {
						player2Name = getActivity().getString( R.string.createsingle_player2 );
					}
					player2Info = new PlayerInfo( player2Name );
				} else {
					// An AI opponent takes its name, type and expertise from the shown profile,
					// plus the chosen difficulty level.
					player2Info = new PlayerInfo( mCurrentProfile.getName(), mCurrentProfile.getType(), mCurrentProfile.getExpertise() );
					player2Info.setDifficultyLevel( mDifficulty );
				}
				
				// Randomly decide which player takes slot 0 and which takes slot 1
				int rand = new Random().nextInt(10);
				// nextInt(10) yields 0 to 9; 5 to 9 puts the local player in slot 0 and 0 to 4
				// puts them in slot 1, so each seating has five of ten outcomes.
				if( rand > 4 ) {
					state.setPlayerInfo(player1Info, 0 );
					state.setPlayerInfo(player2Info, 1 );
				} else {
					state.setPlayerInfo(player1Info, 1 );
					state.setPlayerInfo(player2Info, 0 );
				}
				
				state.setShowHints( mInstance.getSettings().getShowHints() );
				// The state and a fresh tournament are stored in the context before the controller
				// starts the game with that state.
				mInstance.setGameState( state );
				mInstance.setTournament( new ReversiTournament() );
				mInstance.getGameController().startNewGame( state );
			}
		}
	};

	public ReversiCreateSingleDialog( Activity parentActivity, DialogController controller, GameContext instance ) {
		super( parentActivity, controller );
		mInstance = instance;
		
		LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// Inflated once with no parent; getView returns this same view for the life of the dialog.
		mView = inflater.inflate( R.layout.create_single_layout, null );
		mView.findViewById( R.id.createSingle_buttonStart ).setOnClickListener( onStart );
		mAIChecked = (CheckBox)mView.findViewById( R.id.createSingle_checkBox1 );
		mHumanChecked = (CheckBox)mView.findViewById( R.id.createSingle_checkBox2 );
		mHumanSelection = (LinearLayout)mView.findViewById( R.id.createSingle_humanSelection );
		mAISelection = (LinearLayout)mView.findViewById( R.id.createSingle_aiSelection );
		
		mEditPlayerName = (EditText)mView.findViewById( R.id.createSingle_player1Name );
		mEditOpponentName = (EditText)mView.findViewById( R.id.createSingle_player2Name );
		
		// Same file and keys that onDialogDeactivated writes, so the last session's choices come
		// back here.
		SharedPreferences prefs = getActivity().getSharedPreferences( "reversi_createsingle", Context.MODE_PRIVATE );
		String playerName = prefs.getString( "PlayerName", getActivity().getString( R.string.createsingle_player1 ) );
		String opponentName = prefs.getString( "OpponentName", getActivity().getString( R.string.createsingle_player2 ) );
		 
		boolean aiOpponent = prefs.getBoolean( "PreviousOpponentWasAI", true );
		// The saved value comes from the profile's getType and is looked up again here through
		// getProfile; 1 is used when nothing has been saved.
		int profileId = prefs.getInt( "PreviousAIType", 1 );
		mDifficulty = prefs.getInt( "DifficultyLevel", 0 );
		
		mEditPlayerName.setText( playerName );
		mEditOpponentName.setText( opponentName );
		
		mAIChecked.setChecked( aiOpponent );
		mHumanChecked.setChecked( !aiOpponent );
		
		// Only one panel is hidden; the other keeps the visibility set in the layout.
		if( aiOpponent ) {
			mHumanSelection.setVisibility( View.INVISIBLE );
		} else {
			mAISelection.setVisibility( View.INVISIBLE );
		}
		
		mAIImage = (ImageView)mView.findViewById( R.id.createSingle_aiPortrait );
		mAIName = (TextView)mView.findViewById( R.id.createSingle_aiName );
		mAIWins = (TextView)mView.findViewById( R.id.createSingle_aiWins );
		mAIDraws = (TextView)mView.findViewById( R.id.createSingle_aiDraws );
		mAILosses = (TextView)mView.findViewById( R.id.createSingle_aiLosses );
		mAIRatingBar = (RatingBar)mView.findViewById( R.id.createSingle_aiRating );
		
		// Must follow the lookup of the AI views, because updateFromProfile writes into them.
		mCurrentProfile = mInstance.getPlayerManager().getProfile( profileId );
		updateFromProfile();
				
		mAIChecked.setOnClickListener( onCheckAI );
		mHumanChecked.setOnClickListener( onCheckHuman );
		
		mView.findViewById( R.id.createSingle_leftArrow ).setOnClickListener( onClickLeft );
		mView.findViewById( R.id.createSingle_rightArrow ).setOnClickListener( onClickRight );
		
		// Loaded before the stored difficulty is used as an index below and before either
		// difficulty arrow can be clicked.
		mDifficulties = getApplicationContext().getResources().getStringArray( R.array.game_difficulty );
		TextView leftArrow = (TextView)mView.findViewById( R.id.createSingle_difficultyLeftArrow );
		TextView rightArrow = (TextView)mView.findViewById( R.id.createSingle_difficultyRightArrow );
		
		leftArrow.setOnClickListener( onDifficultyLeft );
		rightArrow.setOnClickListener( onDifficultyRight );
		mDifficultyLevel = (TextView)mView.findViewById( R.id.createSingle_difficultyLevel );
		mDifficultyLevel.setText( mDifficulties[ mDifficulty ] );
	}

	@Override
	public void onDialogActivating() { }

	@Override
	public void onDialogActivated() {
		// Only activation enables the start button.
		mCanClick = true;		
	}

	@Override
	public void onDialogDeactivated() {
		// Disables start, then saves the names, opponent kind, profile type and difficulty for the
		// next time the dialog is built.
		mCanClick = false;
		
		SharedPreferences prefs = getActivity().getSharedPreferences( "reversi_createsingle", Context.MODE_PRIVATE );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString( "PlayerName", mEditPlayerName.getText().toString() );
		editor.putString( "OpponentName", mEditOpponentName.getText().toString() );
		editor.putBoolean( "PreviousOpponentWasAI", mAIChecked.isChecked() );
		editor.putInt( "PreviousAIType", mCurrentProfile.getType() );
		editor.putInt( "DifficultyLevel", mDifficulty );
		// commit writes synchronously, so the values are on disk before this method returns.
		editor.commit();
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}

}
