/*
 * Creates board background bitmaps and supplies the border fractions for each board id. Ids 1 and
 * 2 are painted procedurally with a radial gradient, an 8 by 8 grid and an outline, each in its
 * own colours. Any other id loads the board image resource and scales it. The border getters index
 * per-id tables and give zero for a negative id.
 */
package se.braravo.reversi.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import se.braravo.android.gfx.BitmapLoader;

/**
 * Boards
 * 
 * 0 - Default, loaded from the board image resource
 * 1 - Procedural board
 * 2 - Procedural board
 */
public class BoardBackgroundBuilder
{
	/**
	 * Border widths as fractions of the board size, indexed by board id; board 0 has a slightly
	 * thinner top and a thicker bottom.
	 */
	private static float[] borderLeft   = { 0.100f, 0.1f, 0.10f };
	private static float[] borderTop    = { 0.095f, 0.1f, 0.10f };
	private static float[] borderRight  = { 0.100f, 0.1f, 0.10f };
	private static float[] borderBottom = { 0.105f, 0.1f, 0.10f };
	
	public static Bitmap createBackground(Context context, PointF size, int boardId)
	{
		if (boardId == 1) {
			return generateProcedural(
					context, size, Color.rgb(80, 210, 80), Color.rgb(20, 60, 5), Color.rgb(42, 42, 42), Color.rgb(70, 70, 70));
		} else if (boardId == 2) {
			return generateProcedural(
					context, size, Color.rgb(235, 195, 125), Color.rgb(80, 49, 25), Color.rgb(42, 42, 42), Color.rgb(192, 192, 192));
		}
		// Default or unknown, get the board resource as a bitmap
		return loadBackgroundChess(context, size);
	}
	
	public static Bitmap loadBackgroundChess(Context context, PointF size)
	{
		Bitmap input = BitmapLoader.loadFromResource(context, "board");
		
		// The resource is drawn scaled into a new bitmap of the requested size, and then the
		// source is recycled, leaving only the scaled copy.
		Bitmap output = Bitmap.createBitmap((int) size.x, (int) size.y, input.getConfig());
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(input, null, new Rect(0, 0, (int) size.x, (int) size.y), null);
		input.recycle();
		System.gc();
		
		return output;
	}
	
	public static float getLeftBorderFactor(int boardId)
	{
		if (boardId >= 0) {
			return borderLeft[boardId];
		}
		return 0.0f;
	}
	
	public static float getTopBorderFactor(int boardId)
	{
		if (boardId >= 0) {
			return borderTop[boardId];
		}
		return 0.0f;
	}
	
	public static float getRightBorderFactor(int boardId)
	{
		if (boardId >= 0) {
			return borderRight[boardId];
		}
		return 0.0f;
	}
	
	public static float getBottomBorderFactor(int boardId)
	{
		if (boardId >= 0) {
			return borderBottom[boardId];
		}
		return 0.0f;
	}
	
	public static Bitmap generateProcedural(
			Context context, PointF size, int colorInner, int colorOuter, int colorLines, int colorBorder)
	{
		Bitmap result = Bitmap.createBitmap((int) size.x, (int) size.y, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		
		// Draw background gradient
		RadialGradient gradient = new RadialGradient(
				0.5f * size.x, 0.5f * size.y, 0.9f * size.x, colorInner, colorOuter, Shader.TileMode.CLAMP);
		// The gradient is centred on the bitmap with a radius of 0.9 times its width; on a square
		// board the corners lie about 0.71 widths from the centre, roughly 79 percent of the way
		// to colorOuter. Dithering smooths the colour steps.
		paint.setDither(true);
		paint.setShader(gradient);
		// The rect stops one pixel short of the right and bottom edges, which keeps the outline
		// stroked on it inside the bitmap.
		Rect backgroundArea = new Rect(0, 0, (int) size.x - 1, (int) size.y - 1);
		canvas.drawRect(backgroundArea, paint);
		
		// Draw vertical and horizontal lines
		drawSquares(canvas, size, colorLines);

		// Draw border
		Paint outlinePaint = new Paint();
		outlinePaint.setColor(colorBorder);
		outlinePaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(backgroundArea, outlinePaint);
	
		return result;
	}
	
	private static void drawSquares(Canvas canvas, PointF size, int color)
	{
		int numSquares = 8;
		// The grid fills what is left after 10 percent padding on each side; on a 400-pixel board
		// the lines start at 40 and are 40 apart.
		final float paddingX  = size.x * 0.10f; // 0.1 - 10% of board
		final float paddingY  = size.y * 0.10f;
		final float distanceX = (size.x - 2.0f * paddingX) / numSquares;
		final float distanceY = (size.y - 2.0f * paddingY) / numSquares;
		
		Paint linePaint = new Paint();
		linePaint.setColor(color);
		// Width 0 draws hairlines, one pixel wide whatever the scale.
		linePaint.setStrokeWidth(0.0f);
		
		float x = 0.0f; // Relative position within board
		float y = 0.0f;
		
		// Draw numSquares + 1 since the box is drawn using this method
		for (int i = 0; i < numSquares + 1; i++)
		{
			float posX = paddingX + x; // Convert relative to global pos
			// Each line runs one pixel past the far padding edge; on the last pass, i = 8, x
			// reaches 8 * distanceX, the far side of the grid.
			canvas.drawLine(posX, paddingY, posX, size.y - paddingY + 1, linePaint);
			float posY = paddingY + y;
			canvas.drawLine(paddingX, posY, size.x - paddingX + 1, posY, linePaint);
			
			x += distanceX;
			y += distanceY;
		}
	}
}
