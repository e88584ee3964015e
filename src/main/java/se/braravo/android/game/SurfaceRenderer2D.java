/*
 * Renders GameViewer2D frames onto a SurfaceView's surface and follows the surface lifecycle.
 * surfaceCreated and surfaceDestroyed set and clear the holder that redraw uses, and
 * surfaceChanged passes size changes on to the viewer. Drawing and resizing both lock on the
 * holder, so a resize never runs during a frame.
 */
package se.braravo.android.game;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.SurfaceHolder;

public class SurfaceRenderer2D implements SurfaceHolder.Callback
{
	private SurfaceHolder mSurfaceHolder = null;
	private Point mSize = new Point(1, 1);
	private Canvas mSurfaceCanvas = null;
	private GameViewer2D gameViewer;
	
	public SurfaceRenderer2D(GameViewer2D gameViewer)
	{
		this.gameViewer = gameViewer;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		synchronized (holder)
		{
			// Each size is clamped to at least 1 so that a zero-sized surface is never passed on.
			// An unchanged size triggers no resize.
			if (width < 1)
				width = 1;
			
			if (height < 1)
				height = 1;
			
			if ((mSize.x != width) || (mSize.y != height))
			{
				mSize.set(width, height);							
				changeSurfaceSize(holder);
			}
		}
	}
	
	private void changeSurfaceSize(final SurfaceHolder holder)
	{
		// The resize runs on its own thread and waits for the holder lock, so it starts only after
		// surfaceChanged and any frame in progress have released it.
		new Thread(new Runnable()
		{
			public void run()
			{
				synchronized (holder)
				{
					gameViewer.resize(mSize);
				}
			}
		}).start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		mSurfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		mSurfaceHolder = null;
	}

	public Point getSize()
	{
		return mSize;
	}
	
	public void redraw(double fps)
	{
		// Nothing is drawn before surfaceCreated or after surfaceDestroyed. The holder is read once,
		// so a surfaceDestroyed during the frame still lets this frame be posted.
		SurfaceHolder holder = mSurfaceHolder;
		if (holder != null)
		{
			try
			{
				synchronized (holder)
				{
					mSurfaceCanvas = holder.lockCanvas();
					if (mSurfaceCanvas != null)
					{									
						// Every frame starts from opaque black, and the viewer draws only once it
						// reports that it is initialized.
						mSurfaceCanvas.drawARGB(255, 0, 0, 0);
						
						if (gameViewer.isInitialized())
						{
							gameViewer.preDraw(mSurfaceCanvas);
							gameViewer.drawFrame(mSurfaceCanvas);
							gameViewer.postDraw(mSurfaceCanvas);
						}					
					}
				}
			}
			catch (Exception e)
			{
				/* drawing errors are ignored */
			}
			finally
			{
				if (mSurfaceCanvas != null)
					holder.unlockCanvasAndPost(mSurfaceCanvas);
			}
		}		
	}
}
