package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import se.braravo.android.gfx.BitmapLoader;
import se.braravo.android.gui.Dialog;
import se.braravo.android.gui.DialogController;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.R;
import se.braravo.reversi.game.GameState;
import se.braravo.reversi.game.ReversiTournament;
import se.braravo.reversi.players.PlayerProfile;
import se.braravo.reversi.players.TournamentPlayer;

/**
 * Tournament setup dialog: the player's name, the opponent count and the difficulty level. Those
 * three settings persist in the "reversi_createtour" preferences.
 */
public class ReversiCreateTourFull extends ReversiCreateTourDialog implements SelectOpponentListener  
{			
	// The activity game context
	private GameContext mInstance;
	
	// The main view for this dialog
	private ViewGroup mView;
		
	// Various properties
	private String mNoOpponentText;
	private Bitmap mNoOpponentImage;
	private int mActiveColor, mDeactiveColor;
	
	// The main button
	private TextView mButtonStart;
	
	// List of all availible tournament sizes
	private int [] mTournamentSizes = {3, 4, 5, 6};
	
	// Named views
	private TextView mTournamentSizeText;
	private TableLayout mOpponentList;
	private EditText mEditPlayerName;
	private String [] mDifficulties;
	private TextView mDifficultyLevelView;
	
	// Selected properties
	private int mTournamentSizeIndex = 0, mDifficultyLevel; 
	/**
	 * One slot per opponent. The length 6 matches the largest entry in mTournamentSizes. Slots
	 * outside the current size keep their selections.
	 */
	private TournamentPlayer [] mPlayers = new TournamentPlayer[6];
	
	// Selector for opponents
	private SelectOpponentView mSelectOpponentView;
	
	// Simple flag to disable button when moving to next screen
	private boolean mCanClick = false;
	
	// The maximum tournament size based on registered players and difficulty level
	private int mMaxTournamentSize = 4;
	
		
	/**
	 * Constrains the tournament size according to the selected difficulty level
	 */
	private void constrainPlayerByDifficultyLevel()
	{
		// Constrain the maximum number of opponents when we change difficulty level
		mMaxTournamentSize = mInstance.getPlayerManager().getMaxTournamentSize(mDifficultyLevel);
		
		// Lowers the opponent count until opponents + 1 players fit under the maximum. For
		// example, with a maximum of 5 and 6 opponents selected, this steps down to 4 opponents (5
		// players). Index 0 is never checked, so 3 opponents remains however low the maximum is.
		while(mTournamentSizes[mTournamentSizeIndex] >= mMaxTournamentSize && mTournamentSizeIndex != 0)
		{
			mTournamentSizeIndex--;
			if(mTournamentSizeIndex < 0)
				mTournamentSizeIndex = 0;
			
			// Update settings and make sure we dont let tournament size be to big
			resetBusyPlayers();
			// The text, slot list and start button are refreshed after each step down.
			updateInfo();
			refreshStartButton();
		}
	}
	
		
	public ReversiCreateTourFull(Activity host, DialogController dialogController, GameContext instance)
	{
		super(host, dialogController);
		
		// The activity game context
		mInstance = instance;
				
		// Same file and keys as saveInfo(); the names must stay in sync.
		SharedPreferences settings = getActivity().getSharedPreferences("reversi_createtour", Context.MODE_PRIVATE);
		String playerName = settings.getString("PlayerName", getActivity().getString(R.string.createsingle_player1));		
		// The stored value is used directly as an array index, so it must lie within
		// mTournamentSizes.
		mTournamentSizeIndex = settings.getInt("TournamentSizeIndex", 0);
		// Used directly to index mDifficulties below.
		mDifficultyLevel = settings.getInt("DifficultyLevel", 0);
		
		// Initialize tournament slots with invalid players
		for(int i = 0; i < mPlayers.length; ++i)
			mPlayers[i] = new TournamentPlayer();
		
		// Based on profiles, we are only able to support a fixed number of opponents
		mMaxTournamentSize = mInstance.getPlayerManager().getMaxTournamentSize(mDifficultyLevel);
				
		// Inflate the main view
		mView = (ViewGroup)((LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.create_tournament_layout, null);
		
		// Set at-start data
		mNoOpponentText = getApplicationContext().getString(R.string.createtour_unfilledSlot);
		mNoOpponentImage = BitmapLoader.loadFromResource(getApplicationContext(), "portrait_u");
		mActiveColor = host.getResources().getColor(R.color.game_button_color);
		mDeactiveColor = host.getResources().getColor(R.color.game_button_color_deactivated);
						
		//		Setup the arrow navigation
		//
		// Get the button for start game
		mButtonStart = (TextView)mView.findViewById(R.id.createTour_buttonStart);
		// Starts disabled with no click listener; refreshStartButton() attaches onStart once every
		// visible slot has a valid opponent.
		mButtonStart.setTextColor(mDeactiveColor);
		// Get the left arrow and assign events
		TextView buttonLeft = (TextView)mView.findViewById(R.id.createTour_leftArrow);
		buttonLeft.setOnClickListener(onLeftArrow);
		// Get the right arrow and assign events
		TextView buttonRight = (TextView)mView.findViewById(R.id.createTour_rightArrow);
		buttonRight.setOnClickListener(onRightArrow);
		// Get the tournament size text
		mTournamentSizeText = (TextView)mView.findViewById(R.id.createTour_tournamentSize);
		
		mOpponentList = (TableLayout)mView.findViewById(R.id.createTour_opponentList);
		
		// Get the editbox for the player name
		mEditPlayerName = (EditText)mView.findViewById(R.id.createTour_playerName);
		
		// Check if we need to refresh the tournament slots based on the profile tournament size
		while(mTournamentSizes[mTournamentSizeIndex] + 1 > mMaxTournamentSize && mTournamentSizeIndex != 0)
		{
			mTournamentSizeIndex--;
		}
		
		mEditPlayerName.setText(playerName);
		
		//		Setup difficulty level buttons
		//
		// Extract an array of difficulty levels
		mDifficulties = getApplicationContext().getResources().getStringArray(R.array.game_difficulty);
		
		TextView buttonDifficultyLeft = (TextView)mView.findViewById(R.id.createTour_difficultyLeftArrow);
		TextView buttonDifficultyRight = (TextView)mView.findViewById(R.id.createTour_difficultyRightArrow);
		
		buttonDifficultyLeft.setOnClickListener(onDifficultyLeft);
		buttonDifficultyRight.setOnClickListener(onDifficultyRight);
		
		mDifficultyLevelView = (TextView)mView.findViewById(R.id.createTour_difficultyLevel);
		// mDifficulties must be loaded before this lookup.
		mDifficultyLevelView.setText(mDifficulties[mDifficultyLevel]);
		
		// Initialize the data
		updateInfo();
		
		// Setup the opponent menu
		mSelectOpponentView = new SelectOpponentView(getApplicationContext(), mView, this, mInstance);		
	}
	
	
	/**
	 * Saves info
	 */
	private void saveInfo()
	{
		// Save some info for the menu 
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("reversi_createtour", Context.MODE_PRIVATE).edit();
		
		// Keys must match those read in the constructor.
		editor.putString("PlayerName", mEditPlayerName.getText().toString());
		editor.putInt("TournamentSizeIndex", mTournamentSizeIndex);
		editor.putInt("DifficultyLevel", mDifficultyLevel);
		
		// Commit our settings 
		editor.commit();
	}
	
	
	/**
	 * Updates the tournament size text and the opponent list
	 */
	private void updateInfo()
	{
		// Shows the total player count, including the human player. For example, an entry of 4
		// opponents displays "5".
		mTournamentSizeText.setText("" + (mTournamentSizes[mTournamentSizeIndex] + 1));
		
		// Fill list add slots
		fillOpponentList();
	}
	
	
	/**
	 * Refreshes the opponent list for selected tournament size
	 */
	private void fillOpponentList()
	{
		// Nothing to rebuild if the layout has no opponent list.
		if(mOpponentList != null) 
		{
			// The portrait and table row layouts
			int size = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.create_single_portraitSize);
			LinearLayout.LayoutParams portraitLayout = new LinearLayout.LayoutParams(size, size);
			LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			// Rows are rebuilt from scratch on every call, so earlier slot views are discarded.
			mOpponentList.removeAllViews();
			TableRow currentRow = new TableRow(getApplicationContext());
			int index = 0;
			
			for(int i = 0; i < mTournamentSizes[mTournamentSizeIndex]; ++i)
			{	
				LinearLayout layout = new LinearLayout(getApplicationContext());	
				layout.setOrientation(LinearLayout.VERTICAL);
				
				TextView opponentText = new TextView(getApplicationContext());
				opponentText.setTextAppearance(getApplicationContext(), R.style.DialogTextMediumWhite);
				opponentText.setLayoutParams(textLayout);
				opponentText.setGravity(Gravity.CENTER);
				
				ImageView image = new ImageView(getApplicationContext());		
				image.setLayoutParams(portraitLayout);
				
				// Empty slots show the placeholder text and portrait.
				if(!mPlayers[i].isValid())
				{
					opponentText.setText(mNoOpponentText);
					image.setImageBitmap(mNoOpponentImage);
				}
				else
				{
					// Set name
					opponentText.setText(mPlayers[i].getName());
				
					// Get the selected player based on type
					PlayerProfile profile = mInstance.getPlayerManager().getProfile(mPlayers[i].getType());
					// Without a profile, the portrait is left empty but the name is still shown.
					if(profile != null)
						image.setImageBitmap(profile.getBitmap());
				}
				
				
				layout.addView(image);
				layout.addView(opponentText);
				// The tag carries the slot index back to onChangeOpponent.
				layout.setTag(Integer.valueOf(i));
				layout.setOnClickListener(onChangeOpponent);
				
				currentRow.addView(layout);
				
				// At most four slots per row
				if(++index == 4)
				{	
					// Ends a full row of four. For example, 6 opponents give one row of 4 and one
					// row of 2.
					mOpponentList.addView(currentRow);
					currentRow = new TableRow(getApplicationContext());
					index = 0;
				}
			}
			
			// Adds the last partial row only if it holds at least one slot.
			if(index != 0)
				mOpponentList.addView(currentRow);
		}
	}
	
	
	/**
	 * Resets busy players
	 */
	private void resetBusyPlayers()
	{
		// Clears any slot whose opponent type also appears in an earlier slot, so the earliest
		// occurrence wins. Type 0 never counts as a duplicate. All six slots are checked, not only
		// the visible ones.
		for(int i = mPlayers.length - 1; i > 0; --i)
		{
			for(int j = i - 1; j >= 0; j--)
			{
				if(mPlayers[j].getType() == mPlayers[i].getType() && mPlayers[i].getType() != 0)
				{
					// Reset current selected player, constrain
					mPlayers[i] = new TournamentPlayer();
				}
			}
		}
	}
	
	
	/**
	 * The left difficulty arrow -> decrease the difficulty level
	 */	
	private OnClickListener onDifficultyLeft = new OnClickListener() 
	{
		@Override
		public void onClick(View arg0) 
		{
			mDifficultyLevel--;
			
			// Clamped so the index into mDifficulties stays at 0 or above.
			if(mDifficultyLevel < 0)
				mDifficultyLevel = 0;
			
			// Update ui
			mDifficultyLevelView.setText(mDifficulties[mDifficultyLevel]);			
			
			// Based on profiles, we are only able to support a fixed number of opponents
			constrainPlayerByDifficultyLevel();
		}
	};
	
	
	/**
	 * The right difficulty arrow -> increase the difficulty level
	 */	
	private OnClickListener onDifficultyRight = new OnClickListener() 
	{
		@Override
		public void onClick(View arg0) 
		{
			mDifficultyLevel++;
			
			// Clamped to the last difficulty entry.
			if(mDifficultyLevel >= mDifficulties.length)
				mDifficultyLevel = mDifficulties.length - 1;
			
			// Update ui
			mDifficultyLevelView.setText(mDifficulties[mDifficultyLevel]);			
			
			// Based on profiles, we are only able to support a fixed number of opponents
			constrainPlayerByDifficultyLevel();
		}
	};
	
	
	/**
	 * Opens the select opponent menu
	 */
	private OnClickListener onChangeOpponent = new OnClickListener() 
	{
		@Override
		public void onClick(View view) 
		{
			// Only process if select opponent is not active
			if(mSelectOpponentView.isOpen() == false)
			{
				// Create a list off all selected players
				Integer index = (Integer)view.getTag();
				// Only slot views built in fillOpponentList() carry a tag.
				if(index != null)
				{
					ArrayList<Integer> occupiedSlots = new ArrayList<Integer>();
					
					for(int i = 0; i < mTournamentSizes[mTournamentSizeIndex]; ++i)
					{
						// The clicked slot is left out so its current opponent stays selectable.
						// Type 0 is not an occupied slot.
						if(mPlayers[i].getType() > 0 && i != index.intValue())
							occupiedSlots.add(mPlayers[i].getType());
					}
					
					mSelectOpponentView.openView(
							mPlayers[index.intValue()], 
							occupiedSlots, 
							mDifficultyLevel);
				}
			}
		}
	};
	
	
	/**
	 * The left arrow -> decrease the tournament participant count
	 */	
	private OnClickListener onLeftArrow = new OnClickListener() 
	{
		@Override
		public void onClick(View arg0) 
		{
			// Kept so the change can be undone if the new size exceeds the maximum.
			int previousSizeIndex = mTournamentSizeIndex;
			
			--mTournamentSizeIndex;
			
			if(mTournamentSizeIndex < 0)
				mTournamentSizeIndex = 0;
			
			// If this max number of opponents is not possible
			if(mTournamentSizes[mTournamentSizeIndex] + 1 > mMaxTournamentSize)
			{
				// Restores the previous size when opponents + 1 would exceed mMaxTournamentSize.
				mTournamentSizeIndex = previousSizeIndex;
			}
			
			// Reset busy players
			resetBusyPlayers();
			
			updateInfo();
			
			// Refresh the start button state
			refreshStartButton();
		}
	};
	
	
	/**
	 * Enables the start button only if every slot has a valid opponent
	 */
	private void refreshStartButton()
	{
		// Add events for the button
		mButtonStart.setOnClickListener(onStart);
		// Enabled first, then disabled below if any visible slot is still empty.
		mButtonStart.setTextColor(mActiveColor);
		
		// Make sure no-one is unselected	
		for(int i = 0; i < mTournamentSizes[mTournamentSizeIndex]; ++i)
		{
			if(!mPlayers[i].isValid())
			{
				// Disable click
				mButtonStart.setOnClickListener(null);
				mButtonStart.setTextColor(mDeactiveColor);
			}
		}		
	}
	
		
	/**
	 * The right arrow -> increase the tournament participant count
	 */	
	private OnClickListener onRightArrow = new OnClickListener() 
	{
		@Override
		public void onClick(View arg0) 
		{
			// Kept so the change can be undone if the new size exceeds the maximum.
			int previousSizeIndex = mTournamentSizeIndex;
			
			++mTournamentSizeIndex;
			
			if(mTournamentSizeIndex >= mTournamentSizes.length)
				mTournamentSizeIndex = mTournamentSizes.length - 1;
			
			// If this max number of opponents is not possible
			if(mTournamentSizes[mTournamentSizeIndex] + 1 > mMaxTournamentSize)
			{
				// Restores the previous size when opponents + 1 would exceed mMaxTournamentSize.
				mTournamentSizeIndex = previousSizeIndex;
			}
			
			// Reset busy players
			resetBusyPlayers();
			
			updateInfo();
			
			// Refresh the start button state
			refreshStartButton();
		}
	};
		
	
	/**
	 * The click event for creating a game
	 */	
	private OnClickListener onStart = new OnClickListener() 
	{
		@Override
		public void onClick(View arg0) 
		{			
			// Guards against repeated taps. The flag is cleared before building, so taps during
			// the transition are ignored until onDialogActivated() sets it again.
			if(mCanClick)
			{
				mCanClick = false;
				
				ReversiTournament tournament = new ReversiTournament();
				
				tournament.setDifficultyLevel(mDifficultyLevel);
				
				// Add player 1
				String playerName = mEditPlayerName.getText().toString();
				// An empty name falls back to the default player-one string.
				if(playerName.length() <= 0)
					playerName = getActivity().getString(R.string.createsingle_player1);					
				// The human player is added first; opponents follow in slot order.
				tournament.addPlayer(new TournamentPlayer(playerName));
				
				// Add remaining opponents				
				for(int i = 0; i < mTournamentSizes[mTournamentSizeIndex]; ++i)
					tournament.addPlayer(mPlayers[i]);
				
				// Start the tournament
				tournament.start();
				
				// Hints and difficulty are applied after start().
				tournament.setShowHints(mInstance.getSettings().getShowHints());
				
				// Set active level
				tournament.setDifficultyLevel(mDifficultyLevel);
								
				// Data is ready, inject a new tournament and gamestate 
				mInstance.setTournament(tournament);						
				// Each tournament begins with a fresh game state.
				mInstance.setGameState(new GameState());
				
				// Enter the game
				Dialog dialog = getDialogController().getDialogFactory().createDialog(ReversiTournamentDialog.class);				
				getDialogController().setDialog(dialog, DialogController.DialogAnimationType.AlphaIn);
			}
		}
	};
	
	
	@Override
	public void onPause() 
	{
	}

	
	@Override
	public void onResume() 
	{
	}

	
	@Override
	public View getView() 
	{
		return mView;
	}
	

	@Override
	public void onDialogActivating() 
	{
	}

	
	@Override
	public void onDialogActivated() 
	{
		// Only an active dialog accepts the start button.
		mCanClick = true;
	}

	
	@Override
	public void onDialogDeactivated() 
	{
		mCanClick = false;
		
		// Settings persist only when the dialog is left.
		saveInfo();
	}

	
	@Override
	public void onCloseSelectOpponentView() 
	{
		// Apply changes
		mSelectOpponentView.closeView();
		
		mSelectOpponentView.getSelectedPlayer();
		
		// Refresh ui data
		updateInfo();
		
		// Refresh the start button state
		refreshStartButton();
	}
	
	
	@Override
	public boolean handleBackPressed()
	{
		// While the opponent selector is open, back closes it instead of leaving the dialog.
		if(mSelectOpponentView.isOpen())
		{
			onCloseSelectOpponentView();
			
			// Block the back button
			return true;
		}
		
		return false;
	}
}
