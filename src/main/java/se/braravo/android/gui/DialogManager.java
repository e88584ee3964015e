package se.braravo.android.gui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

import se.braravo.reversi.R;

/**
 * Keeps a stack of dialogs. Every dialog's view is a child of the ViewAnimator and the displayed
 * child is always the top dialog's view. Transitions start the animations on the two views
 * themselves (the ViewAnimator only switches the displayed child), and the work that must wait for
 * an animation's end is posted to the UI thread from its listener.
 */
public abstract class DialogManager implements DialogController
{
	private Activity mActivity;
	private ViewAnimator mViewAnimator;
	private FrameLayout mPopupView;
	
	private List<Dialog> mDialogs = new ArrayList<Dialog>();
	private List<DialogAnimationType> mAnimationTypes = new ArrayList<DialogAnimationType>();
	
	private boolean mStarted = false;
	private boolean mVisible = true;
	
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private GestureDetector mGestureDetector;
	
	/**
	 * Only stores its arguments and sets up the swipe detection; subclasses are not set up yet.
	 */
	public DialogManager(Activity activity, ViewAnimator viewAnimator, FrameLayout popupView)
	{
		mActivity = activity;
		mViewAnimator = viewAnimator;
		mPopupView = popupView;
		
		mGestureDetector = new GestureDetector(activity, mGestureListener, mHandler);
		mViewAnimator.setOnTouchListener(mOnTouch);
	}
	
	public Activity getActivity()
	{
		return mActivity;
	}
	
	@Override
	public abstract DialogFactory getDialogFactory();
	
	/**
	 * Null while the stack is empty.
	 */
	public Dialog getTopDialog()
	{
		if(mDialogs.isEmpty())
			return null;
		
		return mDialogs.get(mDialogs.size() - 1);
	}
	
	//
	// Starting
	//
	
	public void start()
	{
		mStarted = true;
		onStart();
	}
	
	public boolean isStarted()
	{
		return mStarted;
	}
	
	/**
	 * Called by start().
	 */
	public void onStart()
	{
	}
	
	/**
	 * Puts the dialog on the stack and shows its view, without animation or activation callbacks.
	 * The type is kept for the reverse animation of a later pop.
	 */
	public void addDialogSilently(Dialog dialog, DialogAnimationType type)
	{
		mDialogs.add(dialog);
		mAnimationTypes.add(type);
		mViewAnimator.addView(dialog.getView());
		displayTopDialog();
	}
	
	/**
	 * Animates the top dialog in and activates it.
	 */
	public void animateInLastDialog(DialogAnimationType type)
	{
		Dialog top = getTopDialog();
		if(top == null)
			return;
		
		top.onDialogActivating();
		startInAnimation(top, getInAnimation(type, false));
	}
	
	//
	// The stack
	//
	
	@Override
	public void pushDialog(Dialog dialog, DialogAnimationType type)
	{
		Dialog oldTop = getTopDialog();
		if(oldTop != null)
			oldTop.onDialogDeactivated();
		
		putOnTop(dialog, type, oldTop, false);
	}
	
	@Override
	public void setDialog(Dialog dialog, DialogAnimationType type)
	{
		Dialog oldTop = getTopDialog();
		if(oldTop != null)
		{
			oldTop.onDialogDeactivated();
			mDialogs.remove(mDialogs.size() - 1);
			mAnimationTypes.remove(mAnimationTypes.size() - 1);
		}
		
		putOnTop(dialog, type, oldTop, true);
	}
	
	/**
	 * Adds the dialog on top and animates it in, and the old top out (removing its view after).
	 */
	private void putOnTop(Dialog dialog, DialogAnimationType type, Dialog oldTop, boolean removeOldTop)
	{
		mDialogs.add(dialog);
		mAnimationTypes.add(type);
		mViewAnimator.addView(dialog.getView());
		
		dialog.onDialogActivating();
		startInAnimation(dialog, getInAnimation(type, false));
		if(oldTop != null)
			startOutAnimation(oldTop.getView(), getOutAnimation(type, false), removeOldTop);
		displayTopDialog();
	}
	
	/**
	 * Plays the reverse of the animation the top dialog came in with. With only one dialog left,
	 * the activity is finished and the dialog stays on the stack.
	 */
	@Override
	public void popDialog()
	{
		Dialog oldTop = getTopDialog();
		if(oldTop == null)
			return;
		
		oldTop.onDialogDeactivated();
		
		if(mDialogs.size() == 1)
		{
			mActivity.finish();
			return;
		}
		
		mDialogs.remove(mDialogs.size() - 1);
		DialogAnimationType type = mAnimationTypes.remove(mAnimationTypes.size() - 1);
		
		Dialog top = getTopDialog();
		top.onDialogActivating();
		startInAnimation(top, getInAnimation(type, true));
		startOutAnimation(oldTop.getView(), getOutAnimation(type, true), true);
		displayTopDialog();
	}
	
	/**
	 * Pops the top dialog and shows the new top at once. While the dialogs are hidden no
	 * activation callbacks run; show() activates the new top later.
	 */
	public void popAndQuickShow()
	{
		if(mDialogs.size() < 2)
			return;
		
		Dialog oldTop = getTopDialog();
		if(mVisible)
			oldTop.onDialogDeactivated();
		
		mDialogs.remove(mDialogs.size() - 1);
		mAnimationTypes.remove(mAnimationTypes.size() - 1);
		oldTop.getView().clearAnimation();
		mViewAnimator.removeView(oldTop.getView());
		displayTopDialog();
		
		if(mVisible)
		{
			Dialog top = getTopDialog();
			top.onDialogActivating();
			top.onDialogActivated();
		}
	}
	
	//
	// Visibility of the dialog layer
	//
	
	/**
	 * Shows the dialogs again and re-activates the top dialog. visibilityChanged(true) is called
	 * when the animation has ended.
	 */
	public void show()
	{
		if(mVisible)
			return;
		mVisible = true;
		
		final Dialog top = getTopDialog();
		if(top != null)
			top.onDialogActivating();
		
		Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.show_animation);
		animation.setAnimationListener(new AnimationEndListener(new Runnable()
		{
			@Override
			public void run()
			{
				if(!mVisible)
					return;
				
				if(top != null && top == getTopDialog())
					top.onDialogActivated();
				visibilityChanged(true);
			}
		}));
		mViewAnimator.setVisibility(View.VISIBLE);
		mViewAnimator.startAnimation(animation);
	}
	
	/**
	 * Deactivates the top dialog and hides the dialogs so the view behind gets the touches.
	 * visibilityChanged(false) is called when the animation has ended.
	 */
	public void hide()
	{
		if(!mVisible)
			return;
		mVisible = false;
		
		Dialog top = getTopDialog();
		if(top != null)
			top.onDialogDeactivated();
		
		Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.hide_animation);
		animation.setAnimationListener(new AnimationEndListener(new Runnable()
		{
			@Override
			public void run()
			{
				if(mVisible)
					return;
				
				visibilityChanged(false);
			}
		}));
		mViewAnimator.startAnimation(animation);
		mViewAnimator.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Called at the end of the show or hide animation.
	 */
	protected void visibilityChanged(boolean visible)
	{
	}
	
	//
	// Events from the activity
	//
	
	public void pause()
	{
		Dialog top = getTopDialog();
		if(top != null)
			top.onPause();
	}
	
	public void resume()
	{
		Dialog top = getTopDialog();
		if(top != null)
			top.onResume();
	}
	
	/**
	 * Pops the top dialog unless it handles back itself.
	 */
	@Override
	public void onBack()
	{
		Dialog top = getTopDialog();
		if(top != null && !top.handleBackPressed())
			popDialog();
	}
	
	public boolean onOptionsMenuButtonClicked()
	{
		return false;
	}
	
	@Override
	public void onQuitQuestionOpened()
	{
	}
	
	@Override
	public void onQuitQuestionClosed()
	{
	}
	
	//
	// Animation helpers
	//
	
	private void displayTopDialog()
	{
		Dialog top = getTopDialog();
		if(top != null)
			mViewAnimator.setDisplayedChild(mViewAnimator.indexOfChild(top.getView()));
	}
	
	/**
	 * The dialog is activated when the animation ends, if it is still the top and the dialogs are
	 * shown.
	 */
	private void startInAnimation(final Dialog dialog, Animation animation)
	{
		Runnable activate = new Runnable()
		{
			@Override
			public void run()
			{
				if(mVisible && dialog == getTopDialog())
					dialog.onDialogActivated();
			}
		};
		
		if(animation == null)
		{
			activate.run();
			return;
		}
		
		animation.setAnimationListener(new AnimationEndListener(activate));
		dialog.getView().startAnimation(animation);
	}
	
	/**
	 * With remove set, the view leaves the ViewAnimator when the animation ends.
	 */
	private void startOutAnimation(final View view, Animation animation, boolean remove)
	{
		Runnable removeView = null;
		if(remove)
		{
			removeView = new Runnable()
			{
				@Override
				public void run()
				{
					mViewAnimator.removeView(view);
					displayTopDialog();
				}
			};
		}
		
		if(animation == null)
		{
			if(removeView != null)
				removeView.run();
			return;
		}
		
		if(removeView != null)
			animation.setAnimationListener(new AnimationEndListener(removeView));
		view.startAnimation(animation);
	}
	
	private Animation getInAnimation(DialogAnimationType type, boolean reverse)
	{
		switch(type)
		{
		case AlphaIn:
			return AnimationUtils.loadAnimation(mActivity, R.anim.alpha_in);
		case InFromRight:
			return AnimationUtils.loadAnimation(mActivity, reverse ? R.anim.slide_right_in : R.anim.slide_left_in);
		}
		return null;
	}
	
	private Animation getOutAnimation(DialogAnimationType type, boolean reverse)
	{
		switch(type)
		{
		case AlphaIn:
			return AnimationUtils.loadAnimation(mActivity, R.anim.alpha_out);
		case InFromRight:
			return AnimationUtils.loadAnimation(mActivity, reverse ? R.anim.slide_right_out : R.anim.slide_left_out);
		}
		return null;
	}

	
	//
	// Swipe
	//
	
	/**
	 * A touch that no dialog view took goes to the gesture detector; a left fling goes to the top
	 * dialog. The down event is taken so the rest of the gesture arrives here.
	 */
	private View.OnTouchListener mOnTouch = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			return mGestureDetector.onTouchEvent(event);
		}
	};
	
	private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener()
	{
		@Override
		public boolean onDown(MotionEvent event)
		{
			return true;
		}
		
		@Override
		public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY)
		{
			if(velocityX < 0 && Math.abs(velocityX) > Math.abs(velocityY))
			{
				Dialog top = getTopDialog();
				if(top != null)
				{
					top.onSwipeLeft();
					return true;
				}
			}
			return false;
		}
	};
}
