package se.braravo.reversi.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import se.braravo.android.gfx.BitmapLoader;
import se.braravo.android.gfx.ImageMatrix;

/**
 * Has functions to load animation bitmaps from resources
 */
public class DiscImageDecoder
{
	/**
	 * Decodes the reversi_anim resource and returns the white
	 * animation frames in an ImageMatrix of size 10*8.
	 * @param context Application context
	 * @param size Desired frame size
	 * @return Animated disc white
	 */
	public static ImageMatrix decodeWhiteAnimations(Context context, Point size)
	{
		Bitmap sourceAnimation = BitmapLoader.loadFromResource(context, "reversi_anim");
		
		// Splits the sheet into 10 columns by 8 rows, each frame scaled to size.
		ImageMatrix frames = ImageMatrix.fromBitmap(sourceAnimation, 10, 8, size.x, size.y);
		// Only the split frames are kept; the full sheet is recycled right away.
		sourceAnimation.recycle();
		System.gc();
		
		return frames;
	}
	
	/**
	 * Builds the black animations from the white ones by playing
	 * each animation backwards in a reordered animation sequence.
	 * @param source White animation frames
	 * @return Animated disc black
	 */
	public static ImageMatrix reverseAnimations(ImageMatrix source)
	{
		Point imageCount = source.getImageCount();
		ImageMatrix frames = new ImageMatrix(imageCount.x, imageCount.y);
		
		// Result row y takes source row animOrder[y], swapping the first four rows with the last
		// four. E.g. result row 0 is source row 4.
		final int animOrder[] = new int[] { 4, 5, 6, 7, 0, 1, 2, 3 };
		
		for (int y = 0; y < imageCount.y; y++)
    	{
			// Columns are read last to first so each animation plays backwards, starting at frame
			// 9.
			for (int x = imageCount.x-1; x >= 0; x--)
    		{
				frames.addImage(source.getImage(x, animOrder[y]));
    		}
    	}
		
		return frames;
	}
	
	public static Bitmap decodeWhiteFixed(Context context, Point size)
    {
    	Bitmap source = BitmapLoader.loadFromResource(context, "reversi_white");
    	
    	// The scaled copy uses the same pixel config as the source.
    	Bitmap output = Bitmap.createBitmap(size.x, size.y, source.getConfig());
    	Canvas canvas = new Canvas(output);
    	canvas.drawBitmap(source, null, new Rect(0, 0, size.x, size.y), null);
    	
    	source.recycle();
    	
    	System.gc();
    	return output;
    }
	
	public static Bitmap decodeBlackFixed(Context context, Point size)
	{
		Bitmap source = BitmapLoader.loadFromResource(context, "reversi_black");
    	
    	Bitmap output = Bitmap.createBitmap(size.x, size.y, source.getConfig());
    	Canvas canvas = new Canvas(output);
    	canvas.drawBitmap(source, null, new Rect(0, 0, size.x, size.y), null);
    	
    	source.recycle();
    	
    	System.gc();
    	return output;
	}
}
