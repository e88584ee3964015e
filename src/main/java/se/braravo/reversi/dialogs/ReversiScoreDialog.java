/*
 * Shows the player's statistics for one difficulty level at a time, and the left and right arrows
 * cycle through the levels. The constructor reads the last viewed level from the
 * "reversi_scoredialog" preferences, loads GameStatistics once and fills the text views from it.
 * The score history graph is drawn only after activation and again on each arrow click, because
 * drawing needs the image view to have a size. On deactivation the chosen level is written back
 * under the same preference file and key, so the next dialog opens on it.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import se.braravo.android.gui.Dialog;
import se.braravo.android.gui.DialogController;
import se.braravo.android.tools.StringTools;
import se.braravo.reversi.R;
import se.braravo.reversi.game.GameStatistics;

/**
 * Displays the statistics of the Reversi game such as how many played games
 * against each difficulty and the percentage between wins and losses etc.
 */
public class ReversiScoreDialog extends Dialog {

	private View mView;
	private TextView mPlayedGames;
	private TextView mVictories;
	private TextView mVictoriesPercentage;
	private TextView mDraws;
	private TextView mDrawsPercentage;
	private TextView mLosses;
	private TextView mLossesPercentage;
	private TextView mBestTime;
	private TextView mAverageTime;
	private TextView mBestLead;
	private TextView mAverageLead;
	private TextView mWinStreak;
	private TextView mBestWinStreak;
	private ImageView mScoreHistoryImage;
	private TextView mDifficultyLevelView;
	private TextView mTournamentsPlayed;
	private TextView mTournamentsWon;
	private TextView mTournamentsPercentage;
	
	/**
	 * Level names from the game_difficulty resource array; its length is the wrap-around bound for
	 * mDifficultyLevel.
	 */
	private String[] mDifficultyLevels;
	private GameStatistics mStats;
	/**
	 * Index of the level being shown; every GameStatistics query and the mDifficultyLevels lookup
	 * use it.
	 */
	private int mDifficultyLevel = 0;
	
	private OnClickListener onLeftClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Steps down with wrap-around: with three levels, 0 becomes 2.
			mDifficultyLevel--;
			if (mDifficultyLevel < 0)
				mDifficultyLevel = mDifficultyLevels.length-1;
			// The text and the graph both read mDifficultyLevel, so both must be refreshed after
			// it changes.
			updateStats();
			generateScoreImage();
		}
		
	};
	
	private OnClickListener onRightClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Steps up with wrap-around: with three levels, 2 becomes 0.
			mDifficultyLevel++;
			if (mDifficultyLevel >= mDifficultyLevels.length)
				mDifficultyLevel = 0;
			updateStats();
			generateScoreImage();
		}
		
	};
	
	/**
	 * Constructor.
	 * 
	 * @param activity The {@link Activity} object.
	 * @param controller The {@link DialogController}.
	 */
	public ReversiScoreDialog(Activity activity, DialogController controller) {
		super(activity, controller);

		// Load current difficulty
		SharedPreferences prefs = getActivity().getSharedPreferences("reversi_scoredialog", Context.MODE_PRIVATE);
    	// Falls back to level 0 when nothing is stored yet; the key matches the one written in
    	// onDialogDeactivated.
    	mDifficultyLevel = prefs.getInt("DifficultyLevel", 0);
    	
		// Inflate the dialog
		LayoutInflater inflater = (LayoutInflater)getApplicationContext().			getSystemService(Context.LAYOUT_INFLATER_SERVICE);				
		// The view is inflated without a parent and handed to the dialog framework through
		// getView.
		mView = inflater.inflate(R.layout.score_layout, null);
		
		// Get the names of the difficulty levels
		mDifficultyLevels = getApplicationContext().getResources().getStringArray(R.array.game_difficulty);
		
		TextView leftArrow = (TextView)mView.findViewById(R.id.score_leftArrow);
		TextView rightArrow = (TextView)mView.findViewById(R.id.score_rightArrow);
		
		mPlayedGames = (TextView)mView.findViewById(R.id.score_playedGames);
		mVictories = (TextView)mView.findViewById(R.id.score_victories);
		mVictoriesPercentage = (TextView)mView.findViewById(R.id.score_victoriesPercentage);
		mDraws = (TextView)mView.findViewById(R.id.score_draws);
		mDrawsPercentage = (TextView)mView.findViewById(R.id.score_drawsPercentage);
		mLosses = (TextView)mView.findViewById(R.id.score_losses);
		mLossesPercentage = (TextView)mView.findViewById(R.id.score_lossesPercentage);
		mBestTime = (TextView)mView.findViewById(R.id.score_bestTime);
		mAverageTime = (TextView)mView.findViewById(R.id.score_avgTime);
		mBestLead = (TextView)mView.findViewById(R.id.score_bestLead);
		mAverageLead = (TextView)mView.findViewById(R.id.score_avgLead);
		mWinStreak = (TextView)mView.findViewById(R.id.score_winStreak);
		mBestWinStreak = (TextView)mView.findViewById(R.id.score_bestWinStreak);
		mScoreHistoryImage = (ImageView)mView.findViewById(R.id.score_scoreHistoryImage);
		mDifficultyLevelView = (TextView)mView.findViewById(R.id.score_difficultyLevel);
		mTournamentsPlayed = (TextView)mView.findViewById(R.id.score_tournamentsTotal);
		mTournamentsWon = (TextView)mView.findViewById(R.id.score_tournamentsWon);
		mTournamentsPercentage = (TextView)mView.findViewById(R.id.score_tournamentsPercentage);
		
		// Load and show statistics
		mStats = GameStatistics.load(getApplicationContext());
		// Only the text is filled here; the graph waits for onDialogActivated, since
		// generateScoreImage does nothing while the image view still has zero size.
		updateStats();
		
		// Listen if the arrows are clicked
		leftArrow.setOnClickListener(onLeftClick);
		rightArrow.setOnClickListener(onRightClick);
	}
	
	/**
	 * Show the statistics for the current difficulty level.
	 */
	private void updateStats() {
		
		// When GameStatistics.load returned null, the text views keep their layout contents.
		if (mStats != null) {
			
			// One decimal place in the default locale, so 66.666 shows as "66.7" and a percentage
			// reads "(66.7%)".
			DecimalFormat nf = new DecimalFormat("0.0");
					
			mDifficultyLevelView.setText(mDifficultyLevels[mDifficultyLevel]);
			mPlayedGames.setText(""+mStats.getNumPlayedGames(mDifficultyLevel));
			mVictories.setText(""+mStats.getNumWonGames(mDifficultyLevel));
			mVictoriesPercentage.setText("("+nf.format(mStats.getWinPercentage(mDifficultyLevel))+"%"+")");
			mDraws.setText(""+mStats.getNumDraws(mDifficultyLevel));
			mDrawsPercentage.setText("("+nf.format(mStats.getDrawPercentage(mDifficultyLevel))+"%"+")");
			mLosses.setText(""+mStats.getNumLostGames(mDifficultyLevel));
			mLossesPercentage.setText("("+nf.format(mStats.getLossPercentage(mDifficultyLevel))+"%"+")");
			mBestTime.setText(StringTools.secondsToText(mStats.getBestGameTime(mDifficultyLevel)));
			mAverageTime.setText(StringTools.secondsToText(mStats.getAverageGameTime(mDifficultyLevel)));
			mBestLead.setText(""+mStats.getBestWinLead(mDifficultyLevel));
			mAverageLead.setText(nf.format(mStats.getAverageWinLead(mDifficultyLevel)));
			mWinStreak.setText(""+mStats.getWinStreak(mDifficultyLevel));
			// The best streak is shown in parentheses beside the current streak.
			mBestWinStreak.setText("("+mStats.getBestWinStreak(mDifficultyLevel)+")");
			mTournamentsPlayed.setText(""+mStats.getNumTournamentsPlayed(mDifficultyLevel));
			mTournamentsWon.setText(""+mStats.getNumTournamentsWon(mDifficultyLevel));
			mTournamentsPercentage.setText("("+nf.format(mStats.getTournamentPercentage(mDifficultyLevel))+"%"+")");
		}
	}
	
	/**
	 * Generate image for the statistics and display it in the ImageView
	 * mScoreHistoryImage
	 */
	private void generateScoreImage() {
		// Only draw if the view has a size
		if (mScoreHistoryImage.getWidth() > 0 && mScoreHistoryImage.getHeight() > 0) {

			// Create an image for the statistics
			Bitmap scoreMap = Bitmap.createBitmap(mScoreHistoryImage.getWidth(), mScoreHistoryImage.getHeight(), Bitmap.Config.RGB_565);
			// The canvas writes straight into scoreMap, which then becomes the image view's
			// content.
			Canvas c = new Canvas(scoreMap);
			Paint p = new Paint();
			p.setColor(Color.BLACK);
			p.setStyle(Style.STROKE);
			// A stroke width of 0 draws one-pixel hairlines for the border and the midline.
			p.setStrokeWidth(0);
			c.drawRGB(255, 255, 255);
			c.drawRect(0, 0, c.getWidth()-1, c.getHeight()-1, p);
			// A dash pattern of 5 pixels on and 10 off; the dashed middle line marks a score of
			// zero.
			p.setPathEffect(new DashPathEffect(new float[] {5, 10}, 0));
			c.drawLine(0, c.getHeight()*0.5f, c.getWidth()-1, c.getHeight()*0.5f, p);
			
			// Get the score values
			int[] values = mStats.getScoreHistory(mDifficultyLevel);

			// Plot the values into the statistics
			p.setColor(Color.RED);
			// The dash effect is cleared so the plotted curve is solid.
			p.setPathEffect(null);
			p.setStrokeWidth(1);
			float x = 0, y = 0;
			// dx spreads the values across the width, and dy maps a range of 128 score units onto
			// the height. With height 129, dy is 1, so a value of 64 sits at the top, 0 at the
			// middle and -64 at the bottom.
			float dx = (float)(c.getWidth()-1)/values.length, dy = (float)(c.getHeight()-1)/128.0f;
			// values[0] is read before the loop, so the history must hold at least one entry.
			float oldx = 0, oldy = (64-values[0])*dy;
			// The loop update carries each end point into oldx and oldy, so consecutive values are
			// joined by segments; n values give n-1 segments.
			for (int i=1; i< values.length; i++, oldx = x, oldy = y) {
				x = oldx + dx;
				y = (64-values[i])*dy;
				c.drawLine(oldx, oldy, x, y, p);
			}
			
			// Put the image inside the ImageView
			mScoreHistoryImage.setImageBitmap(scoreMap);

		}
	}
	
	@Override
	public final View getView() {
		return mView;
	}

	@Override
	public void onDialogActivating() {
		
	}

	@Override
	public void onDialogActivated() {
		// Drawn here and not in the constructor, so that the image view can have a non-zero size.
		generateScoreImage();
	}

	@Override
	public void onDialogDeactivated() {
		// Same preference file and key as the constructor reads, which keeps the selected level
		// between openings.
		SharedPreferences prefs = getActivity().getSharedPreferences("reversi_scoredialog", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		
		ed.putInt("DifficultyLevel", mDifficultyLevel);
		// commit writes synchronously and returns a success flag that is ignored here.
		ed.commit();
	}

	@Override
	public void onPause() {
		
	}
	
	@Override
	public void onResume() {
		
	}
	
}
