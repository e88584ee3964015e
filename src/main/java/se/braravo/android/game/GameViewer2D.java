package se.braravo.android.game;

import android.graphics.Canvas;
import android.graphics.Point;

/**
 * What a 2D view draws each frame: preDraw, drawFrame and postDraw in that order, once initialized.
 */
public interface GameViewer2D
{
	public boolean isInitialized();
	
	public void preDraw(Canvas canvas);
	
	public void drawFrame(Canvas canvas);
	
	public void postDraw(Canvas canvas);
	
	/**
	 * Called with the view's size, from a separate thread or from the view's size change.
	 */
	public void resize(Point size);
}
