package se.braravo.android.gui;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import se.braravo.reversi.R;

/**
 * Plays the logo animation of the activity's layout (logoView) and shows or hides its loading
 * view (loadingView). The views are looked up in the activity, so its content view must be set.
 */
public class SplashManager
{
	private Activity mActivity;
	private SplashListener mListener;
	
	private View mLogoView;
	private View mLoadingView;
	
	public SplashManager(Activity activity, SplashListener listener)
	{
		mActivity = activity;
		mListener = listener;
		
		mLogoView = mActivity.findViewById(R.id.logoView);
		mLoadingView = mActivity.findViewById(R.id.loadingView);
	}
	
	/**
	 * onSplashStarted() is called when the animation starts and onSplashEnded() on the UI thread
	 * when it has ended.
	 */
	public void showSplash()
	{
		Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.splash_animation);
		animation.setAnimationListener(new AnimationEndListener(new Runnable()
		{
			@Override
			public void run()
			{
				mListener.onSplashEnded();
			}
		})
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				mListener.onSplashStarted();
			}
		});
		mLogoView.setVisibility(View.VISIBLE);
		mLogoView.startAnimation(animation);
	}
	
	/**
	 * Hides the logo.
	 */
	public void wipeLogo()
	{
		mLogoView.clearAnimation();
		mLogoView.setVisibility(View.GONE);
	}
	
	public void setLoadingVisible(boolean visible)
	{
		mLoadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
