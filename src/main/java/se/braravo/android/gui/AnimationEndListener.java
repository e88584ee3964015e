package se.braravo.android.gui;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

/**
 * Posts the end work to the UI thread, out of the drawing pass that ends the animation.
 */
class AnimationEndListener implements Animation.AnimationListener
{
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mOnEnd;
	
	public AnimationEndListener(Runnable onEnd)
	{
		mOnEnd = onEnd;
	}
	
	@Override
	public void onAnimationStart(Animation animation)
	{
	}
	
	@Override
	public void onAnimationEnd(Animation animation)
	{
		mHandler.post(mOnEnd);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
