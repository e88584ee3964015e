/*
 * Draws one background bitmap stretched over the whole screen. reload picks the resource named
 * "background_" plus the id, treating negative ids as 0, and sets the target rectangle; draw does
 * nothing while no bitmap is loaded.
 */
package se.braravo.reversi.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import se.braravo.android.gfx.BitmapLoader;

public class ScreenBackground {

	private RectF  mScreenRect = new RectF();
	private Bitmap mBitmap     = null;
	private Paint  mPaint      = new Paint();
	
	private Context mContext = null;
	private int     mBackgroundId = 0;
	
	public ScreenBackground(Context context) {
		mContext = context;
	}
	
	public void reload(Point screenSize, int backgroundId) {
		if (backgroundId < 0) {
			backgroundId = 0;
		}
		
		mBackgroundId = backgroundId;
		mScreenRect.set(0, 0, screenSize.x, screenSize.y);
		
		mBitmap = BitmapLoader.loadFromResource(mContext, "background_" + backgroundId);
	}
		
	
	public void draw(Canvas canvas) {
		if (mBitmap != null) {
			// The null source rectangle scales the entire bitmap into mScreenRect.
			canvas.drawBitmap(mBitmap, null, mScreenRect, mPaint);
		}
	}
	
	
	public int getBackgroundId() {
		return mBackgroundId;
	}
}
