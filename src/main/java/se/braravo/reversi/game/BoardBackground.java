/*
 * Holds the bitmap drawn behind the board and the border widths around the playing field, both
 * derived from a board id. load builds the bitmap at the given size through BoardBackgroundBuilder
 * and records the id. setSize then turns that id's fractional borders into pixels for the board's
 * layout code.
 */
package se.braravo.reversi.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

public class BoardBackground
{
	private Bitmap  mBoardBackground;
	private float[] mBordersX = new float[2];
	private float[] mBordersY = new float[2];
	/**
	 * -1 until the first load, so the first reloadBoard always loads; setSize with -1 gives zero
	 * borders.
	 */
	private int     mBoardId  = -1;
	
	public void load(Context context, PointF size, int boardId)
	{
		mBoardBackground = BoardBackgroundBuilder.createBackground(context, size, boardId);
		mBoardId = boardId;
		// The id must be stored before setSize, which looks up the border factors by it.
		setSize(size.x, size.y);
	}
	
	public boolean reloadBoard(Context context, PointF size, int boardId)
	{
		if (mBoardId != boardId)
		{
			load(context, size, boardId);
			return true; // Board changed
		}
		return false; // Board not changed
	}
	
	/**
	 * Updates the borders using the border factors of the loaded board.
	 */
	public void setSize(float width, float height)
	{
		// For board 0 at 400 pixels wide, the left border is 40 pixels.
		mBordersX[0] = width * BoardBackgroundBuilder.getLeftBorderFactor(mBoardId);
		mBordersX[1] = width * BoardBackgroundBuilder.getRightBorderFactor(mBoardId);

		mBordersY[0] = height * BoardBackgroundBuilder.getTopBorderFactor(mBoardId);
		mBordersY[1] = height * BoardBackgroundBuilder.getBottomBorderFactor(mBoardId);
	}
	
	public float getBorderWidthX()
	{
		return (mBordersX[0] + mBordersX[1]);
	}
	
	public float getBorderWidthY()
	{
		return (mBordersY[0] + mBordersY[1]);
	}
	
	public float getLeftBorder()
	{
		return mBordersX[0];
	}
	
	public float getTopBorder()
	{
		return mBordersY[0];
	}
	
	public void draw(Canvas canvas, RectF area)
	{
		if (mBoardBackground != null)
		{
			// A null source rect draws the whole bitmap, scaled to fill area.
			canvas.drawBitmap(mBoardBackground, null, area, null);
		}
	}
}
