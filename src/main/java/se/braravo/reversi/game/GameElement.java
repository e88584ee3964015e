package se.braravo.reversi.game;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Super class for all game elements that may be drawn
 * On the game board.
 *
 */
public abstract class GameElement
{
	// The rectangle where this element is to be drawn
	private RectF mArea = new RectF( 0.0f, 0.0f, 1.0f, 1.0f );

	/***********************************************************************************************
	 * Allows resizing of this element
	 * @param width - The width
	 * @param height - The height
	 */
	public void setSize( float width, float height )
	{
		// The centre stays fixed while the size changes. For example, area 0..1 resized to width 2
		// becomes -0.5..1.5.
		float cx = mArea.centerX();
		float cy = mArea.centerY();
		mArea.left = cx - width * 0.5f;
		mArea.right = cx + width * 0.5f;
		mArea.top = cy - height * 0.5f;
		mArea.bottom = cy + height * 0.5f;
		// Every change to the area ends in layout(), so subclasses can reposition their children
		// for the new size.
		layout();
	}

	/***********************************************************************************************
	 * Allows resizing by specifying just the width
	 * The current height is kept
	 * @param width - The new width
	 */
	public void setWidth( float width )
	{
		setSize( width, getHeight() );
	}

	/***********************************************************************************************
	 * Allows resizing by specifying just the height
	 * The current width is kept
	 * @param height - The new height
	 */
	public void setHeight( float height )
	{
		setSize( getWidth(), height );
	}

	/***********************************************************************************************
	 * Allows repositioning the element
	 * @param x - The new top left x position
	 * @param y - The new top left y position
	 */
	public void setPosition( float x, float y )
	{
		// The width and height are read before left and top are overwritten, so the size is kept.
		final float width = mArea.width();
		final float height = mArea.height();
		mArea.left = x;
		mArea.right = x + width;
		mArea.top = y;
		mArea.bottom = y + height;
		layout();
	}

	// Allows the parent element to query the relative area occupied by this element
	public final RectF getArea()
	{
		// This is the live rectangle, not a copy. Changing it moves the element without layout()
		// being called.
		return mArea;
	}

	// Tells whether or not the specified coordinates are inside this element
	public final boolean inside( float x, float y )
	{
		return mArea.contains( x, y );
	}

	// Returns the width of this element
	public final float getWidth()
	{
		return mArea.width();
	}

	// Returns the height of this element
	public final float getHeight()
	{
		return mArea.height();
	}

	// Returns the size of this element
	public final PointF getSize()
	{
		// A new PointF is built on each call, so changing it does not resize the element.
		return new PointF( mArea.width(), mArea.height() );
	}

	/***********************************************************************************************
	 * Draws this element
	 * @param canvas - The Canvas that the element is drawn on
	 */
	public abstract void draw( Canvas canvas );

	/***********************************************************************************************
	 * This method is called when the area for this element is changed
	 * or when a new layout is calculated for some reason. This method
	 * should position all child elements on the layout.
	 */
	protected abstract void layout();
}
