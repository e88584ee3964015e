/*
 * Shows every achievement from an AchievementManager as a table row with a medal icon and a name,
 * plus a detail panel for the one the player taps. The constructor inflates the layout, loads the
 * text and medal drawables once, builds the rows and fills the panel with the first achievement.
 * Each row carries its index as a tag, and the shared click listener reads it back to call
 * showDetails. The rows are built only in the constructor; the lifecycle hooks leave them
 * untouched.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import se.braravo.android.gui.Dialog;
import se.braravo.android.gui.DialogController;
import se.braravo.reversi.R;
import se.braravo.reversi.achievements.AbstractAchievement;
import se.braravo.reversi.achievements.AchievementManager;

public class ReversiAchievementsDialog extends Dialog {
	private View mView;
	private TableLayout mAchievementList;
	private ImageView mSelectedImage;
	private TextView mSelectedName;
	private TextView mSelectedDesc;
	private TextView mSelectedDate;
	private String mNotCompletedYet;
	private String mCompletedOn;
	private AchievementManager mAchievementManager;
	/**
	 * Indexed by getEarnedLevel(): 0 is bronze, 1 silver and 2 gold, so a completed achievement
	 * must report a level from 0 to 2.
	 */
	private Drawable[] mMedals = new Drawable[3];
	/**
	 * Icon for any achievement not yet completed, used both in the rows and in the detail panel.
	 */
	private Drawable mNotCompletedDrawable;

	public ReversiAchievementsDialog(Activity activity, final DialogController controller, AchievementManager achievementManager) {
		super(activity, controller);

		mAchievementManager = achievementManager;

		LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.achievements_layout, null);

		mNotCompletedYet = getApplicationContext().getString(R.string.achievements_notearnedyet);
		mCompletedOn = getApplicationContext().getString(R.string.achievements_completed);
		mNotCompletedDrawable = getApplicationContext().getResources().getDrawable(R.drawable.medal_0_no_medal);
		mMedals[0] = getApplicationContext().getResources().getDrawable(R.drawable.medal_1_bronze);
		mMedals[1] = getApplicationContext().getResources().getDrawable(R.drawable.medal_2_silver);
		mMedals[2] = getApplicationContext().getResources().getDrawable(R.drawable.medal_3_gold);

		mAchievementList = (TableLayout)mView.findViewById(R.id.achievements_table);
		mSelectedImage = (ImageView)mView.findViewById(R.id.achievements_selectedImage);
		mSelectedName = (TextView)mView.findViewById(R.id.achievements_selectedName);
		mSelectedDesc = (TextView)mView.findViewById(R.id.achievements_selectedDesc);
		mSelectedDate = (TextView)mView.findViewById(R.id.achievements_selectedDate);

		// The rows must exist and the detail views must be found before showDetails(0) fills the
		// panel with the first achievement.
		fillAchievementList();
		showDetails(0);
	}

	private void fillAchievementList() {
		if (mAchievementList != null) {
			// Clearing first means a rebuild never leaves rows from an earlier fill.
			mAchievementList.removeAllViews();

			final int medalSize = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.small_medal);
			// A single LayoutParams instance, small_medal pixels square, is shared by every medal
			// image.
			final TableRow.LayoutParams medalLayoutParams = new TableRow.LayoutParams(medalSize, medalSize);

			AbstractAchievement achievement;
			TableRow row;
			ImageView image;
			TextView name;

			int numAchievements = mAchievementManager.getNumAchievements();
			for (int i = 0; i < numAchievements; i++) {
				achievement = mAchievementManager.getAchievement(i);

				row = new TableRow(getApplicationContext());

				image = new ImageView(getApplicationContext());
				image.setLayoutParams(medalLayoutParams);

				if (!achievement.isCompleted()) {
					image.setImageDrawable(mNotCompletedDrawable);
				}
				else {
					image.setImageDrawable(mMedals[achievement.getEarnedLevel()]);
				}

				name = new TextView(getApplicationContext());
				name.setTextAppearance(getApplicationContext(), R.style.DialogTextWhite);
				name.setText(achievement.getName());
				// Padding equal to the medal size on both sides spaces the name away from the icon
				// and from the row edge.
				name.setPadding(medalSize, 0, medalSize, 0);
				name.setGravity(Gravity.CENTER_VERTICAL);

				row.addView(image);
				row.addView(name);

				row.setOnClickListener(onClickAchieve);
				// The tag is the manager index, for example 2 for the third row, which
				// onClickAchieve passes to showDetails.
				row.setTag(Integer.valueOf(i));

				mAchievementList.addView(row);
			}
		}
	}

	private void showDetails(int index) {
		AbstractAchievement achievement = mAchievementManager.getAchievement(index);
		// A null achievement for the index leaves the panel unchanged.
		if (achievement != null) {
			if (!achievement.isCompleted()) {
				mSelectedImage.setImageDrawable(mNotCompletedDrawable);
			}
			else {
				mSelectedImage.setImageDrawable(mMedals[achievement.getEarnedLevel()]);
			}

			mSelectedName.setText(achievement.getName());
			mSelectedDesc.setText(achievement.getDescription());

			Date date = achievement.getEarnedDate();
			// The text follows the earned date rather than isCompleted: a date gives the completed
			// label plus yyyy-MM-dd HH:mm, and no date gives the not-earned text.
			if (date != null) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				mSelectedDate.setText(mCompletedOn + " " + dateFormat.format(date));
			}
			else {
				mSelectedDate.setText(mNotCompletedYet);
			}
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
	}

	@Override
	public void onDialogDeactivated() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	private View.OnClickListener onClickAchieve = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Any exception from the cast or from showDetails is swallowed, so a row without
				// an Integer tag does nothing.
				Integer index = (Integer)v.getTag();
				if (index != null) {
					showDetails(index.intValue());
				}
			}
			catch (Exception e) {
			}
		}
	};
}
