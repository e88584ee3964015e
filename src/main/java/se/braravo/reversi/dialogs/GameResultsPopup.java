/*
 * End-of-game results popup. setup stores the achievement list to show and marks the popup ready.
 * Each time the dialog is activating, it refills every field from the current game state: both
 * players' names, disc counts, flips, portraits, the winner or a draw, and the game time. It then
 * rebuilds the achievement table with a medal for each completed entry. Until setup has been
 * called, activation changes nothing and the layout keeps its default contents. The continue
 * button only closes the popup through the listener given to the constructor.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import se.braravo.android.gui.PopupDialog;
import se.braravo.android.gui.PopupDialogListener;
import se.braravo.android.tools.StringTools;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.R;
import se.braravo.reversi.achievements.AbstractAchievement;
import se.braravo.reversi.achievements.AchievementList;
import se.braravo.reversi.players.PlayerInfo;
import se.braravo.reversi.players.PlayerProfile;

public class GameResultsPopup extends PopupDialog
{
	private GameContext mGameContext;
    private TableLayout mAchievementList;

    private AchievementList mCompletedAchievements;

    /**
     * Indexed by an achievement's earned level: 0 bronze, 1 silver, 2 gold.
     */
    private Drawable[] mMedals = new Drawable[3];


	/**
	 * Set by setup; both onDialogActivating and displayResult check it before reading the game
	 * state.
	 */
	private boolean mInitialized = false;

	public GameResultsPopup(Activity parent, ViewGroup parentView, PopupDialogListener listener, GameContext gameContext)
	{
		super(parent, parentView, listener);

		mGameContext = gameContext;

		setLayoutAndDialog(R.layout.game_results_layout, R.id.gameResults_dialog);

		TextView textContinue = (TextView)getDialog().findViewById(R.id.gameResults_buttonContinue);
		textContinue.setOnClickListener(onContinueButton);

		mAchievementList = (TableLayout)getDialog().findViewById(R.id.gameResults_achievementList);

		// Loaded once here so each table refill reuses the same drawables.
		mMedals[0] = parent.getResources().getDrawable(R.drawable.medal_1_bronze);
		mMedals[1] = parent.getResources().getDrawable(R.drawable.medal_2_silver);
		mMedals[2] = parent.getResources().getDrawable(R.drawable.medal_3_gold);
	}

	@Override
	protected void onDialogAttached()
	{
	}
	@Override
	protected void onDialogActivating()
	{
		// Refilled on every activation, so reopening after a new setup shows the new game's
		// numbers.
		if (mInitialized) {
            displayResult();
        }
	}
	@Override
	protected void onDialogActivated()
	{
	}
	@Override
	protected void onDialogDeactivating()
	{
	}


	/**
	 * Must be called before the popup activates for results to appear. A null list still enables
	 * the popup but gives an empty achievement table.
	 */
	public void setup(AchievementList completedAchievements)
	{
        mCompletedAchievements = completedAchievements;
		mInitialized = true;
	}
	
	
	private void displayResult()
	{
		if (mInitialized)
		{
			ViewGroup dialog = getDialog();

			TextView textName1 = (TextView)dialog.findViewById(R.id.gameResults_name1);
			TextView textName2 = (TextView)dialog.findViewById(R.id.gameResults_name2);
			TextView textScore1 = (TextView)dialog.findViewById(R.id.gameResults_score1);
			TextView textScore2 = (TextView)dialog.findViewById(R.id.gameResults_score2);
			TextView textWinner = (TextView)dialog.findViewById(R.id.gameResults_winner);
			TextView textTime = (TextView)dialog.findViewById(R.id.gameResults_time);
			TextView textFlips1 = (TextView)dialog.findViewById(R.id.gameResults_flips1);
			TextView textFlips2 = (TextView)dialog.findViewById(R.id.gameResults_flips2);
			TextView textFlips1Name = (TextView)dialog.findViewById(R.id.gameResults_flips1_name);
			TextView textFlips2Name = (TextView)dialog.findViewById(R.id.gameResults_flips2_name);

            ImageView imagePortrait1 = (ImageView)dialog.findViewById(R.id.gameResults_portrait1);
            ImageView imagePortrait2 = (ImageView)dialog.findViewById(R.id.gameResults_portrait2);

			PlayerInfo playerInfo1 = mGameContext.getGameState().getPlayerInfo(0);
			PlayerInfo playerInfo2 = mGameContext.getGameState().getPlayerInfo(1);

			textName1.setText(playerInfo1.getName());
			textName2.setText(playerInfo2.getName());
			// Concatenating with an empty string turns the int into text; setText with a plain int
			// would be taken as a string resource id.
			textScore1.setText("" + playerInfo1.getNumDiscs());
			textScore2.setText("" + playerInfo2.getNumDiscs());

            PlayerProfile profile1 = mGameContext.getPlayerManager().getProfile(playerInfo1);
            PlayerProfile profile2 = mGameContext.getPlayerManager().getProfile(playerInfo2);
			// A portrait is set only when a bitmap exists; otherwise the view keeps whatever image
			// it already shows.
			if (profile1 != null && profile1.getBitmap() != null) {
                imagePortrait1.setImageBitmap(profile1.getBitmap());
            }
			if (profile2 != null && profile2.getBitmap() != null) {
                imagePortrait2.setImageBitmap(profile2.getBitmap());
            }

			// getWinner is matched as 1 for the first player and 2 for the second; any other value
			// is shown as a draw.
			if (mGameContext.getGameState().getWinner() == 1){
				textWinner.setText(playerInfo1.getName() + " " + getActivity().getString(R.string.gameresults_wins));
			}
			else if (mGameContext.getGameState().getWinner() == 2){
				textWinner.setText(playerInfo2.getName() + " " + getActivity().getString(R.string.gameresults_wins));
			}
			else{
				textWinner.setText(getActivity().getString(R.string.gameresults_draw));
			}

			textTime.setText(StringTools.secondsToText(mGameContext.getGameState().getGameTime()));
			
			textFlips1.setText("" + playerInfo1.getFlips());
			textFlips2.setText("" + playerInfo2.getFlips());

			String flipsText = getActivity().getString(R.string.gameresults_stats_flips);
			
			textFlips1Name.setText(flipsText + " " + playerInfo1.getName());
			textFlips2Name.setText(flipsText + " " + playerInfo2.getName());


            fillAchievementList(mCompletedAchievements);

            // When both profiles have a type above 0, the achievement panel is hidden, else shown.
            // INVISIBLE still reserves its space in the layout.
            LinearLayout panel = (LinearLayout)dialog.findViewById(R.id.gameResults_ahievementsPanel);
            if (profile1 != null && profile2 != null && profile1.getType() > 0 && profile2.getType() > 0){
	            panel.setVisibility(View.INVISIBLE);
            }
            else{
	            panel.setVisibility(View.VISIBLE);
            }
		}
	}

    /**
     * Clears the table first so repeated activations don't stack rows. It then adds one row for
     * each achievement: a square medal image, left empty for unfinished ones, and the name. Each
     * row is tagged with its index. A null list or a missing table view leaves the table empty or
     * untouched.
     */
    private void fillAchievementList(AchievementList achievements)
    {
        if (mAchievementList != null){
            mAchievementList.removeAllViews();
            if (achievements != null){

            	int imageWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.small_medal);
            	// One LayoutParams object is shared by every medal image, each imageWidth pixels
            	// square.
            	TableRow.LayoutParams params = new TableRow.LayoutParams(imageWidth, imageWidth);

                int numAchievements = achievements.getNumAchievements();
                for (int i=0; i < numAchievements; i++){
                    AbstractAchievement achievement = achievements.get(i);

                    TableRow row = new TableRow(getActivity());

                    ImageView imageView = new ImageView(getActivity());
                    imageView.setLayoutParams(params);
                    if (achievement.isCompleted()){
                    	// The earned level indexes mMedals directly, so it must lie in 0..2 for a
                    	// completed achievement.
                    	imageView.setImageDrawable(mMedals[achievement.getEarnedLevel()]);
                    }

                    TextView title = new TextView(getActivity());
                    title.setTextAppearance(getActivity(), R.style.DialogText);
                    title.setText(achievement.getName());
                    // Side padding equals the medal size, e.g. a 24 px medal gives 24 px on both
                    // sides of the name.
                    title.setPadding(imageWidth, 0, imageWidth, 0);
                    title.setGravity(Gravity.CENTER_VERTICAL);

                    row.addView(imageView);
                    row.addView(title);
                    row.setTag(i);

                    mAchievementList.addView(row);
                }
            }
        }
    }


	private View.OnClickListener onContinueButton = new View.OnClickListener() 
	{
		@Override
		public void onClick(View view) 
		{
			closeView();
		}
	};
}
