package se.braravo.android.gfx;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;

/**
 * A grid of frame bitmaps, stored row by row.
 */
public class ImageMatrix
{
	private int mCountX;
	private int mCountY;
	private ArrayList<Bitmap> mImages = new ArrayList<Bitmap>();
	
	public ImageMatrix(int countX, int countY)
	{
		mCountX = countX;
		mCountY = countY;
	}
	
	/**
	 * Splits a sheet of countX by countY equal cells into copies at the cells' own size.
	 */
	public static ImageMatrix fromBitmap(Bitmap sheet, int countX, int countY)
	{
		return fromBitmap(sheet, countX, countY, sheet.getWidth() / countX, sheet.getHeight() / countY);
	}
	
	/**
	 * Splits a sheet of countX by countY equal cells, each scaled to frameWidth by frameHeight. The
	 * frames are copies, so the sheet may be recycled afterwards.
	 */
	public static ImageMatrix fromBitmap(Bitmap sheet, int countX, int countY, int frameWidth, int frameHeight)
	{
		ImageMatrix matrix = new ImageMatrix(countX, countY);
		int cellWidth = sheet.getWidth() / countX;
		int cellHeight = sheet.getHeight() / countY;
		
		for (int y = 0; y < countY; y++)
		{
			for (int x = 0; x < countX; x++)
			{
				Bitmap cell = Bitmap.createBitmap(sheet, x * cellWidth, y * cellHeight, cellWidth, cellHeight);
				Bitmap frame = Bitmap.createScaledBitmap(cell, frameWidth, frameHeight, true);
				if (frame == cell)
					frame = cell.copy(cell.getConfig(), false);
				else
					cell.recycle();
				matrix.addImage(frame);
			}
		}
		return matrix;
	}
	
	public void addImage(Bitmap image)
	{
		mImages.add(image);
	}
	
	public Point getImageCount()
	{
		return new Point(mCountX, mCountY);
	}
	
	public int getImageCountX()
	{
		return mCountX;
	}
	
	public Bitmap getImage(int x, int y)
	{
		return getImage(x + y * mCountX);
	}
	
	/**
	 * @return the frame at that row-major index, or null outside the grid
	 */
	public Bitmap getImage(int index)
	{
		if (index < 0 || index >= mImages.size())
			return null;
		return mImages.get(index);
	}
}
