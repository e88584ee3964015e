package se.braravo.android.gfx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a drawable by its name.
 */
public class BitmapLoader
{
	/**
	 * @return the decoded bitmap, or null when no drawable has that name
	 */
	public static Bitmap loadFromResource(Context context, String name)
	{
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		if (id == 0)
			return null;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inMutable = true;
		return BitmapFactory.decodeResource(context.getResources(), id, options);
	}
}
