/*
 * Plays a game to its end with GameSimulator when a game state is given, records the result in the
 * active tournament if there is one, and collects the achievements that are now completed. When
 * the dialog is activating, it fills the results layout with names, disc counts, portraits,
 * winner, game time, flips and an achievement table. setGameState has to be called before
 * activation for the layout to show that game. mCanClick lets the continue button go back only
 * between activation and deactivation, and only once.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import se.braravo.android.gui.Dialog;
import se.braravo.android.gui.DialogController;
import se.braravo.android.tools.StringTools;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.R;
import se.braravo.reversi.achievements.AbstractAchievement;
import se.braravo.reversi.achievements.AchievementList;
import se.braravo.reversi.game.GameOverHandler;
import se.braravo.reversi.game.GameState;
import se.braravo.reversi.players.GameSimulator;
import se.braravo.reversi.players.PlayerInfo;
import se.braravo.reversi.players.PlayerProfile;

/**
 * Simulates a Reversi game and displays its result.
 */
public class ReversiSimulateResultDialog extends Dialog {

	private GameContext mGameContext;
	private AchievementList mCompletedAchievements;
	private GameState mGameState;
	/**
	 * Stays false until onDialogActivated, so a tap on Continue before that, or during
	 * deactivation, is ignored.
	 */
	private boolean mCanClick = false;
	private TableLayout mAchievementList;
	private ViewGroup mViewGroup;
	/**
	 * Indexed by an achievement's earned level: 0 is bronze, 1 silver and 2 gold.
	 */
	private Drawable mMedals[] = new Drawable[3];
	
	/**
	 * Constructor.
	 * 
	 * @param activity The {@link Activity} object.
	 * @param controller The {@link DialogController}.
	 * @param context The {@link GameContext}.
	 */
	public ReversiSimulateResultDialog(Activity activity, DialogController controller, GameContext context) {
		super(activity, controller);
		
		mGameContext = context;
		
		LayoutInflater inflater = (LayoutInflater)getApplicationContext().			getSystemService(Context.LAYOUT_INFLATER_SERVICE);				
		mViewGroup = (ViewGroup) inflater.inflate(R.layout.game_results_layout, null);
		// onContinueButton is a field initializer, which Java runs after super() and before this
		// body, so it is already set here.
		mViewGroup.findViewById(R.id.gameResults_buttonContinue).setOnClickListener(onContinueButton);
		mAchievementList = (TableLayout)mViewGroup.findViewById(R.id.gameResults_achievementList);
		mMedals[0] = activity.getResources().getDrawable(R.drawable.medal_1_bronze);
		mMedals[1] = activity.getResources().getDrawable(R.drawable.medal_2_silver);
		mMedals[2] = activity.getResources().getDrawable(R.drawable.medal_3_gold);
	}

	/**
	 * A null state is stored but skips simulation, and displayResult then shows nothing new.
	 */
	public void setGameState(GameState state) {
		mGameState = state;
		if (mGameState != null) {
			
			// Simulate the game
			mGameContext.setGameState(mGameState);
			GameSimulator sim = new GameSimulator();
			sim.simulate(mGameState);

			// Store results
			if (mGameContext.getTournament() != null) {
				// Recorded only inside a tournament; this happens before the achievement check,
				// which also receives the tournament.
				mGameContext.getTournament().recordResult(getApplicationContext(), mGameContext);		
			}
			
			// Check achievement
			mCompletedAchievements = GameOverHandler.checkAchievements(
					mGameContext.getAchievementManager(), 
					mGameContext.getTournament());
		}
	}
	
	@Override
	public View getView() {
		return mViewGroup;
	}

	@Override
	public void onDialogActivating() {
		// Fills the layout before it becomes visible, so the user never sees stale results appear
		// first.
		if (mGameState != null)
			displayResult();
	}

	@Override
	public void onDialogActivated() {
		mCanClick = true;
	}

	@Override
	public void onDialogDeactivated() {
		// Blocks further Continue taps while the dialog is inactive.
		mCanClick = false;
	}

	@Override
	public void onPause() {
		
	}
	
	@Override
	public void onResume() {
		
	}
	
	private void displayResult() {
		if (mGameState != null) {
			ViewGroup g = mViewGroup;
			TextView name1 = (TextView)g.findViewById(R.id.gameResults_name1);
			TextView name2 = (TextView)g.findViewById(R.id.gameResults_name2);
			TextView score1 = (TextView)g.findViewById(R.id.gameResults_score1);
			TextView score2 = (TextView)g.findViewById(R.id.gameResults_score2);
			TextView winner = (TextView)g.findViewById(R.id.gameResults_winner);
			TextView time = (TextView)g.findViewById(R.id.gameResults_time);
			TextView flips1 = (TextView)g.findViewById(R.id.gameResults_flips1);
			TextView flips2 = (TextView)g.findViewById(R.id.gameResults_flips2);
			TextView flips1name = (TextView)g.findViewById(R.id.gameResults_flips1_name);
			TextView flips2name = (TextView)g.findViewById(R.id.gameResults_flips2_name);
			ImageView portrait1 = (ImageView)g.findViewById(R.id.gameResults_portrait1);
			ImageView portrait2 = (ImageView)g.findViewById(R.id.gameResults_portrait2);
			
			// Indexes 0 and 1 are the two seats; the names, scores, flips and winner text all use
			// this order.
			PlayerInfo player1 = mGameContext.getGameState().getPlayerInfo(0);
			PlayerInfo player2 = mGameContext.getGameState().getPlayerInfo(1);
			name1.setText(player1.getName());
			name2.setText(player2.getName());
			score1.setText(""+player1.getNumDiscs());
			score2.setText(""+player2.getNumDiscs());
			
			// A profile can be null; without one, or without a bitmap, the portrait view keeps
			// whatever image it had.
			PlayerProfile profile1 = mGameContext.getPlayerManager().getProfile(player1);
			PlayerProfile profile2 = mGameContext.getPlayerManager().getProfile(player2);
			
			if (profile1 != null && profile1.getBitmap() != null)
				portrait1.setImageBitmap(profile1.getBitmap());
			
			if (profile2 != null && profile2.getBitmap() != null)
				portrait2.setImageBitmap(profile2.getBitmap());
			
			// Winner 1 is the first player, 2 the second, anything else a draw
			if (mGameContext.getGameState().getWinner() == 1)
				winner.setText(player1.getName() + " " + getActivity().getString(R.string.gameresults_wins));
			else if (mGameContext.getGameState().getWinner() == 2)
				winner.setText(player2.getName() + " " + getActivity().getString(R.string.gameresults_wins));
			else
				winner.setText(getActivity().getString(R.string.gameresults_draw));
				
			// The game time is in seconds and is formatted by StringTools.
			time.setText(StringTools.secondsToText(mGameContext.getGameState().getGameTime()));
			flips1.setText(""+player1.getFlips());
			flips2.setText(""+player2.getFlips());

			// Each flips label is the shared string followed by the player's name.
			String flipsText = getActivity().getString(R.string.gameresults_stats_flips);
			flips1name.setText(flipsText+ " " + player1.getName());
			flips2name.setText(flipsText + " " + player2.getName());

			// Fill table with achievements; an empty list clears an earlier game's rows
			if (mCompletedAchievements != null) {
				fillAchievementList(mCompletedAchievements);
			}

			// Hide achievement panel when both profiles have a type above zero, else show it
			LinearLayout ll = (LinearLayout)g.findViewById(R.id.gameResults_ahievementsPanel);
			if (profile1 != null && profile2 != null && profile1.getType() > 0 && profile2.getType() > 0) {
				ll.setVisibility(View.INVISIBLE);
			}
			else {
				ll.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Create the GUI table of achievement panel.
	 * @param completedAchievements List of completed achievements that have levels.
	 */
	private void fillAchievementList(AchievementList completedAchievements) {
		if (mAchievementList != null) {
			// Earlier rows are removed first, so the table shows only this game's achievements.
			mAchievementList.removeAllViews();
			
			Resources r = getActivity().getResources();
			// The medal size in pixels sets the image cell and is reused as the text's left and
			// right padding.
			int width = r.getDimensionPixelSize(R.dimen.small_medal);

			TableRow.LayoutParams lp = new TableRow.LayoutParams(width, width);

			int n = completedAchievements.getNumAchievements();
			
			for (int i=0; i<n; i++) {
				AbstractAchievement a = completedAchievements.get(i);

				TableRow row = new TableRow(getActivity());

				ImageView image = new ImageView(getActivity());
				image.setLayoutParams(lp);
				// A row for an achievement that is not completed keeps an empty image cell of
				// medal size, so the names stay aligned.
				if (a.isCompleted())
					image.setImageDrawable(mMedals[a.getEarnedLevel()]);

				TextView text = new TextView(getActivity());
				text.setTextAppearance(getActivity(), R.style.DialogText);
				text.setText(a.getName());
				text.setPadding(width, 0, width, 0);
				text.setGravity(Gravity.CENTER_VERTICAL);

				row.addView(image);
				row.addView(text);
				// The tag holds the row's index in completedAchievements.
				row.setTag(Integer.valueOf(i));
				mAchievementList.addView(row);
			}
		}
	}
	
	private OnClickListener onContinueButton = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mCanClick) {
				// The flag is cleared before onBack, so a second tap before deactivation cannot
				// trigger a second back.
				mCanClick = false;
				getDialogController().onBack();
			}
		}
		
	};
	
}
