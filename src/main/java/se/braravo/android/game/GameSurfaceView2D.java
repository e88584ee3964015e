package se.braravo.android.game;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * GameSurfaceView2D class is the view responsible for displaying the 2D graphics from onscreen
 * buffer. Is used together with SurfaceRenderer2D class.
 */
public class GameSurfaceView2D extends SurfaceView implements GameView
{
	private SurfaceRenderer2D mRenderer = null;
	
	public GameSurfaceView2D(Context application, GameViewer2D gameViewer)
	{
		super(application);
		
		SurfaceHolder holder = super.getHolder();
		// A 16-bit surface format with no alpha channel.
		holder.setFormat(PixelFormat.RGB_565);
		
		// The renderer gets the surface lifecycle callbacks, and redraw does nothing until the
		// surface is created.
		mRenderer = new SurfaceRenderer2D(gameViewer);
		holder.addCallback(mRenderer);		
	}
	
	public void addHolderCallback(SurfaceHolder.Callback callback)
	{
		super.getHolder().addCallback(callback);
	}
	
	@Override
	public void setTouchListener(View.OnTouchListener listener)
	{
		super.setOnTouchListener(listener);
	}
	
	/**
	 * This view has no rendering thread of its own. GameEngineExecutor drives redraw.
	 */
	@Override
	public void pauseRendering()
	{
		/* nothing to do */
	}
	
	@Override
	public void resumeRendering()
	{
		/* nothing to do */
	}

	@Override
	public void redraw(double fps)
	{
		mRenderer.redraw(fps);
	}
}
