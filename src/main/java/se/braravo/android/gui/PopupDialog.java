package se.braravo.android.gui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import se.braravo.reversi.R;

/**
 * A popup that adds its inflated layout, a full-screen backdrop holding the dialog panel, on top
 * of the parent view. Opening: onDialogAttached() right after the view is added, then
 * onDialogActivating(), the in-animation on the dialog panel and at its end onDialogActivated()
 * and listener.onPopupOpened(). Closing: onDialogDeactivating(), the out-animation and at its end
 * the view is removed and listener.onPopupClosed(result) told. isOpen() stays true until then.
 * openView and closeView may be called from any thread; the work runs on the UI thread.
 */
public abstract class PopupDialog
{
	private Activity mActivity;
	private ViewGroup mParentView;
	private PopupDialogListener mListener;
	
	private ViewGroup mView;
	private ViewGroup mDialog;
	
	private int mInAnimation = R.anim.bottom_in_quick;
	private int mOutAnimation = R.anim.bottom_out_quick;
	
	private volatile boolean mOpen = false;
	private volatile boolean mClosing = false;
	
	
	/**
	 * Only stores its arguments; the subclass calls setLayoutAndDialog.
	 */
	public PopupDialog(Activity parent, ViewGroup parentView, PopupDialogListener listener)
	{
		mActivity = parent;
		mParentView = parentView;
		mListener = listener;
	}
	
	/**
	 * Inflates the layout and finds the dialog panel in it.
	 */
	protected void setLayoutAndDialog(int layoutResId, int dialogViewId)
	{
		LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = (ViewGroup)inflater.inflate(layoutResId, null);
		mDialog = (ViewGroup)mView.findViewById(dialogViewId);
		
		mView.setOnTouchListener(mOnBackdropTouch);
	}
	
	public View getView()
	{
		return mView;
	}
	
	public ViewGroup getDialog()
	{
		return mDialog;
	}
	
	public Activity getActivity()
	{
		return mActivity;
	}
	
	public void setInAnimation(int animResId)
	{
		mInAnimation = animResId;
	}
	
	public void setOutAnimation(int animResId)
	{
		mOutAnimation = animResId;
	}
	
	public boolean isOpen()
	{
		return mOpen;
	}
	
	/**
	 * Returns true when the popup has handled back itself.
	 */
	public boolean handleBackPressed()
	{
		return false;
	}
	
	/**
	 * Does nothing while the popup is open or closing.
	 */
	public void openView()
	{
		if(mOpen)
			return;
		mOpen = true;
		mClosing = false;
		
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mParentView.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				mView.bringToFront();
				
				onDialogAttached();
				onDialogActivating();
				
				Animation animation = AnimationUtils.loadAnimation(mActivity, mInAnimation);
				animation.setAnimationListener(new AnimationEndListener(new Runnable()
				{
					@Override
					public void run()
					{
						if(mClosing)
							return;
						
						onDialogActivated();
						if(mListener != null)
							mListener.onPopupOpened();
					}
				}));
				getAnimatedView().startAnimation(animation);
			}
		});
	}
	
	/**
	 * Closes with the neutral result, PopupResult.None.
	 */
	public void closeView()
	{
		closeView(PopupDialogListener.PopupResult.None);
	}
	
	/**
	 * Does nothing unless the popup is open and not already closing.
	 */
	public void closeView(final PopupDialogListener.PopupResult result)
	{
		if(!mOpen || mClosing)
			return;
		mClosing = true;
		
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				onDialogDeactivating();
				
				Animation animation = AnimationUtils.loadAnimation(mActivity, mOutAnimation);
				// Keeps the panel out of sight until the view is removed.
				animation.setFillAfter(true);
				animation.setAnimationListener(new AnimationEndListener(new Runnable()
				{
					@Override
					public void run()
					{
						mParentView.removeView(mView);
						mOpen = false;
						mClosing = false;
						if(mListener != null)
							mListener.onPopupClosed(result);
					}
				}));
				getAnimatedView().startAnimation(animation);
			}
		});
	}
	
	protected abstract void onDialogAttached();
	
	protected abstract void onDialogActivating();
	
	protected abstract void onDialogActivated();
	
	protected abstract void onDialogDeactivating();
	
	private View getAnimatedView()
	{
		if(mDialog != null)
			return mDialog;
		
		return mView;
	}
	
	/**
	 * The backdrop takes every touch, so nothing behind the popup gets it. A touch outside the
	 * dialog panel closes the popup with No.
	 */
	private View.OnTouchListener mOnBackdropTouch = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			if(event.getActionMasked() == MotionEvent.ACTION_DOWN && mDialog != null)
			{
				Rect bounds = new Rect(0, 0, mDialog.getWidth(), mDialog.getHeight());
				mView.offsetDescendantRectToMyCoords(mDialog, bounds);
				if(!bounds.contains((int)event.getX(), (int)event.getY()))
					closeView(PopupDialogListener.PopupResult.No);
			}
			return true;
		}
	};
}
