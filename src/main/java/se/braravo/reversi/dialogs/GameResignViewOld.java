/*
 * Stand-alone resign dialog that inflates the resign layout, adds it over a parent view with a
 * fade in, and removes it after a fade out. The buttons and taps outside the dialog box only
 * record the choice in mResigned and ask the controller to close. The view is taken down only
 * through closeView. When its fade out ends, the view is detached, mAttached is cleared and the
 * recorded choice goes to onResignViewClosed. Because mAttached stays true until that point,
 * openView is ignored during the fade out.
 */
package se.braravo.reversi.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import se.braravo.reversi.R;

public class GameResignViewOld implements View.OnClickListener
{
	private ViewGroup mParentView;
	private ViewGroup mViewGroup;
	private Context mContext;
	private ViewGroup mDialog;
	private boolean mAttached = false;
	private boolean mResigned = false;

	private TextView mResignYes;

	private Animation mAlphaIn;
	private Animation mAlphaOut;

	private GameResignControllerOld mController;


	public GameResignViewOld(Context context, ViewGroup parentView, GameResignControllerOld controller)
	{
		mContext = context;
		mParentView = parentView;
		mController = controller;

		mAlphaIn = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in_quick);
		mAlphaOut = AnimationUtils.loadAnimation(mContext, R.anim.alpha_out_quick);

		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated once with no parent; the same view is added and removed on every open.
		mViewGroup = (ViewGroup)inflater.inflate(R.layout.game_resign_layout, null);

		mDialog = (ViewGroup)mViewGroup.findViewById(R.id.gameResign_dialog);

		mResignYes = (TextView)mViewGroup.findViewById(R.id.gameResign_yes);
		TextView resignNo = (TextView)mViewGroup.findViewById(R.id.gameResign_no);
		mResignYes.setOnClickListener(this);
		resignNo.setOnClickListener(this);

		// Only the fade out has a listener; removal waits for it so the view stays visible while
		// fading.
		mAlphaOut.setAnimationListener(onAlphaOutListener);
	}


	public boolean isOpen()
	{
		return mAttached;
	}

	public View getView()
	{
		return mViewGroup;
	}
	
	public void openView()
	{
		if (!mAttached){
			mAttached = true;
			mViewGroup.startAnimation(mAlphaIn);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			mParentView.addView(mViewGroup, params);

			mViewGroup.setOnTouchListener(onClosePopup);

			// Reset on every open so a choice from an earlier opening isn't reported again.
			mResigned = false;
		}
	}
	/**
	 * Only starts the fade out; mAttached and the controller callback change when it ends.
	 */
	public void closeView()
	{
		if (mAttached){
			mViewGroup.startAnimation(mAlphaOut);
		}
	}

	private Animation.AnimationListener onAlphaOutListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) 
		{
			mParentView.removeView(mViewGroup);
			mAttached = false;
			mController.onResignViewClosed(mResigned);
		}
		@Override
		public void onAnimationRepeat(Animation animation) 
		{
		}
		@Override
		public void onAnimationStart(Animation animation) 
		{
		}
    };


	/**
	 * Touches outside the dialog box's bounds count as No. Every touch is consumed, so nothing
	 * below the overlay receives it.
	 */
	private View.OnTouchListener onClosePopup = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			if (mDialog != null){
				if (event.getX() < mDialog.getLeft() || event.getX() > mDialog.getRight()
					|| event.getY() < mDialog.getTop() || event.getY() > mDialog.getBottom())
				{
					mResigned = false;
					mController.closeResignView(false);
				}
			}
			return true;
		}
	};


	@Override
	public void onClick(View view)
	{
		// With no controller set, clicks do nothing, not even record a choice.
		if (mController != null){
			if (view == mResignYes){
				mResigned = true;
				mController.closeResignView(true);
			}
			else {
				mResigned = false;
				mController.closeResignView(false);
			}
		}

	}
}
