/*
 * A pop-up for choosing a tournament opponent: a human entry with an editable name, plus one row
 * per AI profile at a given difficulty level. openView rebuilds the AI rows, highlights the
 * current choice of the given TournamentPlayer and adds the view to the parent. Clicks on rows
 * change that player's type in place, and getSelectedPlayer fills in the name before returning it.
 * The OK button and touches outside the dialog area only notify the listener; removing the view is
 * left to closeView. Type 0 stands for the human player throughout.
 */
package se.braravo.reversi.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import se.braravo.reversi.GameContext;
import se.braravo.reversi.R;
import se.braravo.reversi.players.PlayerProfile;
import se.braravo.reversi.players.TournamentPlayer;

public class SelectOpponentView implements View.OnClickListener {
	
	private Context mContext;
	private ViewGroup mDialog;
	private LinearLayout mOpponentList;
	private ViewGroup mParentView;
	private Animation mAlphaOut;
	private Animation mAlphaIn;
	private int mImageSize;
	private int mMediumPadding;
	private int mHighlightColor;
	private LinearLayout mHumanSelectionView;
	private EditText mHumanName;
	private SelectOpponentListener mListener;
	private ViewGroup mViewGroup;
	/**
	 * Guards openView and closeView, so repeated calls neither add the view twice nor remove it
	 * when it is absent.
	 */
	private boolean mAttached = false;
	private GameContext mInstance;
	/**
	 * Mirrors the AI rows inside mOpponentList so the highlighting code can walk them; cleared and
	 * refilled together with the list.
	 */
	private ArrayList<LinearLayout> mAILayouts = new ArrayList<LinearLayout>();
	/**
	 * Holds the very object passed to openView, so every selection change is made directly on the
	 * caller's player.
	 */
	protected TournamentPlayer mSelectedPlayer = null;

	public SelectOpponentView(Context context, ViewGroup parentView, SelectOpponentListener listener, GameContext instance) {

		mContext = context;
		mParentView = parentView;
		mListener = listener;
		mInstance = instance;

		mAlphaIn = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in_quick);
		mAlphaOut = AnimationUtils.loadAnimation(mContext, R.anim.alpha_out_quick);

		mImageSize = mContext.getResources().getDimensionPixelSize(R.dimen.large_opponent2);
		mMediumPadding = mContext.getResources().getDimensionPixelSize(R.dimen.medium_padding);
		mHighlightColor = mContext.getResources().getColor(R.color.tournamentSelection);

		// Get layout inflater to inflate xml file for the opponent selection view.
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent; openView later attaches it to mParentView with fill-parent
		// parameters.
		mViewGroup = (ViewGroup) inflater.inflate(R.layout.select_opponents_layout, null);

		mDialog = (ViewGroup) mViewGroup.findViewById(R.id.selectOpponent_dialog);

		mOpponentList = (LinearLayout) mViewGroup.findViewById(R.id.selectOpponent_opponentList);

		TextView ok = (TextView) mViewGroup.findViewById(R.id.selectOpponent_ok);
		ok.setOnClickListener(this);

		// getView already returns mViewGroup here, because it was assigned above.
		mHumanSelectionView = (LinearLayout) getView().findViewById(R.id.selectOpponent_humanSelection);
		mHumanName = (EditText) getView().findViewById(R.id.selectOpponent_humanName);

		mHumanSelectionView.setOnClickListener(onHumanSelected);
	}
	
	public int getHighlightColor() {
		return mHighlightColor;
	}

	protected void clearAISelection() {
		for (LinearLayout layout : mAILayouts) {
			layout.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	public void closeView() {

		// Does nothing when the view is not attached.
		if (mAttached) {
			
			mViewGroup.startAnimation(mAlphaOut);
			mParentView.removeView(mViewGroup);
			mAttached = false;
		}
	}

	/**
	 * Builds one row: a square icon, then a vertical block with the name and a small rating bar
	 * for expertise. Returns null for a null profile.
	 */
	protected LinearLayout createAILayout(PlayerProfile profile) {

		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(mImageSize, mImageSize);
		LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout myHorizontalLayout = null;

		if (profile != null) {
			myHorizontalLayout = new LinearLayout(mContext);
			myHorizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
			myHorizontalLayout.setPadding(mMediumPadding, 0, mMediumPadding, 0);

			ImageView iconView = new ImageView(mContext);
			iconView.setLayoutParams(imgParams);
			iconView.setImageBitmap(profile.getBitmap());

			LinearLayout infoView = new LinearLayout(mContext);
			infoView.setOrientation(LinearLayout.VERTICAL);
			infoView.setPadding(mMediumPadding, mMediumPadding, mMediumPadding, mMediumPadding);

			TextView nameText = new TextView(mContext);
			nameText.setTextAppearance(mContext, R.style.DialogText);
			nameText.setText(profile.getName());
			nameText.setPadding(mMediumPadding, 0, mMediumPadding, 0);
			nameText.setGravity(Gravity.CENTER_VERTICAL);

			RatingBar expertiseBar = new RatingBar(mContext, null, android.R.attr.ratingBarStyleSmall);
			expertiseBar.setLayoutParams(wrapParams);
			expertiseBar.setRating(profile.getExpertise());

			infoView.addView(nameText);
			infoView.addView(expertiseBar);

			myHorizontalLayout.addView(iconView);
			myHorizontalLayout.addView(infoView);

			myHorizontalLayout.setOnClickListener(onOpponentSelected);
			// The profile type stored as the tag is read back as an Integer by opponentSelected
			// and updatePlayerSelection.
			myHorizontalLayout.setTag(profile.getType());
		}

		return myHorizontalLayout;
	}

	private void createPlayerList(ArrayList<Integer> nonValidProfiles, int difficultyLevel) {

		if (mOpponentList != null) {

			mOpponentList.removeAllViews();
			mAILayouts.clear();

			// Walks profile indices from last to first, so rows appear in reverse index order; for
			// example, 3 profiles are listed as indices 2, 1, 0. A count of 0 adds no rows.
			int lastAI = mInstance.getPlayerManager().getNumAIProfiles(difficultyLevel) - 1;

			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			for (int i = lastAI; i >= 0; i--) {
				
				PlayerProfile profile = mInstance.getPlayerManager().getProfileByIndex(i, difficultyLevel);
				// Skip profiles that are excluded from selection
				if (profile != null && !nonValidProfiles.contains(profile.getType())) {
					LinearLayout layout = createAILayout(profile);
					if (layout != null) {
						mAILayouts.add(layout);
						mOpponentList.addView(layout, containerParams);
					}
				}
			}
		}
	}

	protected void opponentSelected(View v) {
		for (LinearLayout layout : mAILayouts) {
			// Identity comparison: only the clicked row is highlighted and its type copied into
			// the player; all other rows go transparent.
			if (layout == v) {

				Integer type = (Integer) layout.getTag();
				layout.setBackgroundColor(mHighlightColor);
				mSelectedPlayer.setType(type);
			}
			else {
				layout.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		
		// Picking an AI always unhighlights the human entry.
		mHumanSelectionView.setBackgroundColor(Color.TRANSPARENT);
	}

	public boolean isOpen() {
		return mAttached;
	}

	public View getView() {
		return mViewGroup;
	}

	public void openView(TournamentPlayer startPlayer, ArrayList<Integer> nonValidProfiles, int difficultyLevel) {
		
		if (!mAttached) {
			
			// Must be set before updatePlayerSelection, which reads its type.
			mSelectedPlayer = startPlayer;
			
			createPlayerList(nonValidProfiles, difficultyLevel);
			
			updatePlayerSelection();
			
			// Removes focus from the name field so it is not focused when the pop-up opens.
			mHumanName.clearFocus();
	
			mAttached = true;
			mViewGroup.startAnimation(mAlphaIn);
	
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
	
			mParentView.addView(mViewGroup, params);
			
			// The listener covers the whole overlay, so touches anywhere on it go through
			// onClosePopup.
			mViewGroup.setOnTouchListener(onClosePopup);
		}
	}

	// @Override - OnClickListener ///////

	@Override
	public void onClick(View v) {

		// The OK button only notifies the listener; the choice stays in mSelectedPlayer for
		// getSelectedPlayer.
		if (mListener != null) {
			mListener.onCloseSelectOpponentView();
		}
	}
	
	// private - OnTouchListener ///////////////////////////////

	// Closes the view when touched outside the dialog area
	private View.OnTouchListener onClosePopup = new View.OnTouchListener() {
		public boolean onTouch(View view, MotionEvent event) {
			
			if (mDialog != null) {
				// A touch whose x or y lies beyond the edges of mDialog notifies the listener;
				// touches inside the dialog bounds do nothing here.
				if (event.getX() < mDialog.getLeft() || event.getX() > mDialog.getRight()) {
					mListener.onCloseSelectOpponentView();
				}
				else if (event.getY() < mDialog.getTop() || event.getY() > mDialog.getBottom()) {
					mListener.onCloseSelectOpponentView();
				}
			}
			
			// Returning true consumes every touch on the overlay, so it does not pass through to
			// views beneath.
			return true;
		}
	};

	// private OnClickListener ////////////////////////////
	
	private View.OnClickListener onHumanSelected = new View.OnClickListener() {
		public void onClick(View v) {
			
			// Type 0 marks the human choice; the AI rows are then cleared of highlight.
			mSelectedPlayer.setType(0);

			mHumanSelectionView.setBackgroundColor(getHighlightColor());

			clearAISelection();
		}
	};
	
	private View.OnClickListener onOpponentSelected = new View.OnClickListener() {
		public void onClick(View v) {
			opponentSelected(v);
		}
	};

	protected void updatePlayerSelection() {

		for (LinearLayout layout : mAILayouts) {
			Integer type = (Integer) layout.getTag();
			if (mSelectedPlayer.getType() != type) {
				layout.setBackgroundColor(Color.TRANSPARENT);
			}
			else {
				layout.setBackgroundColor(mHighlightColor);
			}
		}
		
		// For a human, the name field is filled from the player's current name, so it opens with
		// the previous entry.
		if (mSelectedPlayer.getType() == 0) {
			mHumanSelectionView.setBackgroundColor(getHighlightColor());
			mHumanName.setText(mSelectedPlayer.getName());
		}
		else {
			mHumanSelectionView.setBackgroundColor(Color.TRANSPARENT);
		}
	}
	
	public TournamentPlayer getSelectedPlayer() {
		
		// Save name for human player
		if (mSelectedPlayer.getType() == 0) {
			// The human name is read from the text field at the moment of the call, not when the
			// entry was tapped.
			mSelectedPlayer.setName(mHumanName.getText().toString());
		}
		else {
			// Set player name according to profile
			if (mSelectedPlayer.getType() != 0) {
				// An AI player takes the profile's name; a type with no profile is set to -1 so
				// callers can detect it.
				PlayerProfile profile = mInstance.getPlayerManager().getProfile(mSelectedPlayer.getType());
				if (profile != null) {
					mSelectedPlayer.setName(profile.getName());
				}
				else {
					// No valid profile, type was wrong
					mSelectedPlayer.setType(-1);
				}
			}
		}
		
		return mSelectedPlayer;
	}
}
