/*
 * Represents one board square: grid coordinates, owning player, screen rectangle and the disc
 * frame drawn from DiscTextures. Ownership changes through setOwningPlayer or the flip animation
 * report the old and new owner to the DiscAssignListener, while reset sets the owner without
 * notifying. A flip is driven by repeated stepFlipAnimation calls that walk the texture column and
 * swap the owner when the column wraps.
 */
package se.braravo.reversi.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class GridCell {
    private DiscTextures mTextures;
    private DiscAssignListener mDiscAssignListener;

    private int mGridX;
    private int mGridY;

    /**
     * 0 means empty; setOwningPlayer accepts only 1 and 2, and the flip alternates between them.
     */
    private int mOwningPlayer;

    private RectF mArea = new RectF(0, 0, 1, 1);

    private boolean mVisible = false;

    private int mTextureIndexX = 0;
    private int mTextureIndexY = 0;

    /**
     * Pixel offset applied as a canvas translation when drawing.
     */
    private float mDx = 0;
    private float mDy = 0;

    private Paint mHighlightPaint = new Paint();

    public GridCell(int x, int y, DiscAssignListener listener) {
        mDiscAssignListener = listener;
        mGridX = x;
        mGridY = y;
        mHighlightPaint.setColor(Color.WHITE);
        mHighlightPaint.setAlpha(128);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(4.0f);
        // mOwningPlayer is still its default 0 here, so a new cell starts hidden until reset or
        // setVisible.
        mVisible = mOwningPlayer > 0;
    }

    public void setTextures(DiscTextures textures) {
        mTextures = textures;
    }

    /**
     * Clears the animation frame and offset as well, and does not notify the listener.
     */
    public void reset(int player) {
        mOwningPlayer = player;
        mVisible = mOwningPlayer > 0;
        mTextureIndexX = 0;
        mTextureIndexY = 0;
        mDx = 0;
        mDy = 0;
    }

    public void setOwningPlayer(int player) {
        // The listener runs before the field changes, so its first argument is the previous owner.
        if (player > 0 && player < 3) {
            if (mDiscAssignListener != null) {
                mDiscAssignListener.onDiscAssigned(mOwningPlayer, player);
            }
            mOwningPlayer = player;
        }
    }

    public void setAnimationOffset(int dIndexY) {
        mTextureIndexY = dIndexY;
    }

    public int getNumAnimationSteps() {
        return mTextures == null ? 0 : mTextures.getNumTexturesX() - 1;
    }

    /**
     * With 4 frames, the first three calls move to columns 1 to 3 and return true; the fourth
     * wraps to 0, swaps the owner, notifies the listener and returns false, which matches
     * getNumAnimationSteps returning 3.
     */
    public boolean stepFlipAnimation() {
        if (mTextures != null) {
            if (++mTextureIndexX >= mTextures.getNumTexturesX()) {
                mTextureIndexX = 0;
                int oldPlayer = mOwningPlayer;
                mOwningPlayer = mOwningPlayer == 1 ? 2 : 1;
                if (mDiscAssignListener != null) {
                    mDiscAssignListener.onDiscAssigned(oldPlayer, mOwningPlayer);
                }
            }
            else {
                return true;
            }
        }
        return false;
    }

    public void setPositionOffset(PointF offset) {
        mDx = offset.x;
        mDy = offset.y;
    }

    public int getX() {
        return mGridX;
    }

    public int getY() {
        return mGridY;
    }

    public void setArea(float left, float top, float right, float bottom) {
        mArea.set(left, top, right, bottom);
        // Stroke scales with the cell: an 80-pixel-wide area gets an 8-pixel ring of radius 32 in
        // drawHighlight.
        mHighlightPaint.setStrokeWidth(mArea.width() * 0.1f);
    }

    public RectF getArea() {
        return mArea;
    }

    public void draw(Canvas c, int player) {
        if (mTextures != null) {
            // Draw the cell shifted by its position offset.
            c.save();
            // The save and restore around this translation keep it from shifting later drawing on
            // the same canvas.
            c.translate(mDx, mDy);
            if (mVisible && mTextures != null && mOwningPlayer > 0) {
                Bitmap bmp = mTextures.getTexture(mOwningPlayer, mTextureIndexX, mTextureIndexY);
                // Draw the disc into the cell area.
                if (bmp != null) {
                    c.drawBitmap(bmp, null, mArea, null);
                }
            }
            c.restore();
        }
    }

    public void drawHighlight(Canvas c) {
        c.drawCircle(getArea().centerX(), getArea().centerY(), getArea().width() * 0.4f, mHighlightPaint);
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }
}
