/*
 * Double-buffers GameViewer2D output in an ordinary View. The game loop thread draws each frame
 * into an offscreen bitmap in redraw, and onDraw on the UI thread copies that bitmap to the
 * screen. mSyncObject guards the bitmap and its canvas, which onSizeChanged replaces.
 */
package se.braravo.android.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.view.View;

public class View2D extends View implements GameView
{
	private GameViewer2D mViewer;
	private Bitmap mBuffer;
	private Canvas mCanvas;
	private Object mSyncObject = new Object();
	
	public View2D(Context context, GameViewer2D gameViewer)
	{
		super(context);
		
		mViewer = gameViewer;
		createFont();
	}

	public void onDraw(Canvas canvas)
	{
		synchronized (mSyncObject)
		{
			if (mBuffer != null)
			{
				canvas.drawBitmap(mBuffer, 0, 0, null);
			}
		}
	}
	
	@Override
	public void setTouchListener(View.OnTouchListener listener)
	{
		super.setOnTouchListener(listener);
	}
	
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
		synchronized (mSyncObject)
		{
			if ((mBuffer != null) && mViewer.isInitialized())
			{						
				// The buffer keeps its contents between frames, so it is cleared to transparent
				// before the viewer draws.
				mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				
				mViewer.preDraw(mCanvas);
				mViewer.drawFrame(mCanvas);
				mViewer.postDraw(mCanvas);
			}
			
			// Invalidation is requested even when nothing was drawn. In that case onDraw shows the
			// previous buffer, or nothing if there is no buffer.
			postInvalidate();
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		synchronized (mSyncObject)
		{
			// The buffer is rebuilt when the width or the height differs from before.
			if ((w != oldw) || (h != oldh))
			{
				if (mBuffer != null)
				{
					mBuffer.recycle();
					mBuffer = null;
					mCanvas = null;
				}

				// A zero width or height leaves no buffer, so redraw and onDraw skip drawing until
				// a positive size arrives.
				if ((w > 0) && (h > 0))
				{
					mBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
					mCanvas = new Canvas(mBuffer);
				}
			}
		}

		if ((w != oldw) || (h != oldh))
		{
			// The viewer is resized outside the lock and gets the raw size, which may be zero.
			mViewer.resize(new Point(w, h));
		}
	}
	
	private void createFont()
	{
	}
}
