/*
 * Base class for 2D Reversi engines that reacts to screen size changes: when the activity reports
 * a new, non-empty size, the size is stored, the subclass lays itself out, and assets are
 * reloaded; the view is marked changed on every call.
 */
package se.braravo.reversi;

import android.content.Context;
import android.graphics.Point;

import se.braravo.android.game.GameEngine;
import se.braravo.android.game.GameViewer2D;

public abstract class GameEngine2D extends GameEngine implements GameViewer2D
{
    // Used to determine when screen has been resized (update assets)
    protected Point mScreenSize = new Point(1,1);

    public GameEngine2D(Context context, int maxSoundStreams, boolean enableAccelerometer)
    {
        super(context, maxSoundStreams, enableAccelerometer);
    }

    /*
     * Called by Activity on resize
     */
    @Override
    public final void resize(Point size)
    {
        // Example: from the initial 1x1, a 1080x1920 size differs and is positive, so it is
        // applied; a repeat of 1080x1920 or a zero width is skipped.
        if ((size.x != mScreenSize.x || size.y != mScreenSize.y) && size.x > 0 && size.y > 0)
        {
            mScreenSize.set(size.x, size.y);
            layout();
            reloadAssets();
        }
        // Runs even when the size was skipped, so a resize always requests a redraw.
        setGameViewChanged();
    }

    /**
     * Subclasses position their elements from mScreenSize here.
     */
    protected abstract void layout();
}
