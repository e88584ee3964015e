package se.braravo.reversi.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import se.braravo.reversi.R;

public class FloatingText {
	private String mText; /* The text to display */
	private Paint mFont = new Paint(); /* The font to use when drawing */
	private float mX;
	private float mY;
	private int mAlpha; /* Alpha blend value for text */
	private int mDeltaAlpha = 20; /* Alpha blend change */

	/* Create a floating slash text at the given screen coordinates */
	public FloatingText(Context context, String text, float x, float y) {
		/* Positioning */
		mText = text;
		mX = x;
		mY = y;

		/* Create font */
		Typeface typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
		mFont.setColor(Color.YELLOW);
		mFont.setTypeface(typeface);
		mFont.setTextSize(context.getResources().getDimensionPixelSize(
				R.dimen.game_floating_text));
		mFont.setShadowLayer(4.0f, 0, 0, Color.BLACK);
		mFont.setTextAlign(Paint.Align.CENTER);

		mFont.setAntiAlias(true);
		mFont.setSubpixelText(true);

		/* Reset alpha to make text not visible initially */
		mAlpha = 1;
	}

	/* Render the slash text */
	public void draw(Canvas canvas) {
		mFont.setAlpha(mAlpha);
		canvas.drawText(mText, mX, mY, mFont);
	}

	/* Update rendering data - fade in, then fade out */
	public void update(double deltaTime) {
		// The fade-in adds 20 per update, whatever the frame time. At 255 the fade-out rate is set
		// once from that frame's deltaTime; 0.05 s gives -7 per update.
		mAlpha += mDeltaAlpha;
		if (mAlpha > 255) {
			mAlpha = 255;
			mDeltaAlpha = (int) (-140.0f * deltaTime);
		}
		if (mAlpha < 0) 
			mAlpha = 0;
	}

	/* Is this floating text no longer visible */
	public boolean isFinished() {
		// Alpha starts at 1, not 0, so a new text is not reported finished before it fades in.
		return mAlpha == 0;
	}
}
