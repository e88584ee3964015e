package se.braravo.reversi.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import se.braravo.android.gfx.ImageMatrix;
import se.braravo.reversi.R;

public class GameButton extends GameElement {
	private ImageMatrix mImageMatrix; /* Button images (normal, clicked, disabled) */
	private RectF mImageRect = new RectF(); /* Image rectangle */
	private Paint mImagePaint = new Paint(); /* Image paint (transparency) */
	private boolean mClickStyle = true; /* Reset clicked state after each draw */
	private boolean mClicked = false; /* Has button been clicked */

	private Drawable mButtonBackground; /* Background image */
	private boolean mEnabled = false; /* Is button enabled? */

	private String mText; /* Button text */
	private Paint mFont; /* Text font */
	private float mTextOffset; /* Vertical offset to center text */

	/* Create a menu button */
	public GameButton(Context context, String text, ImageMatrix imageMatrix,
			boolean clickStyle, boolean enabled) {

		mText = text;
		// Null text is stored as empty so draw and layout can measure it.
		if (mText == null)
			mText = "";
		mImageMatrix = imageMatrix;
		mClickStyle = clickStyle;
		mEnabled = enabled;

		/* Create image renderer */
		mImagePaint.setAntiAlias(true);
		mImagePaint.setDither(true);

		/* Load background image */
		mButtonBackground = context.getResources().getDrawable(
				R.drawable.menu_button4);

		/* Setup font */
		mFont = new Paint();
		mFont.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
		mFont.setTextAlign(Paint.Align.LEFT);
		mFont.setAntiAlias(true);
		mFont.setColor(Color.WHITE);
		mFont.setTextSize(context.getResources().getDimensionPixelSize(
				R.dimen.game_controls_button_textsize));

		// Adding this to the centre y puts the text's visual middle on that line. For example,
		// ascent -20 and descent 6 give 7.
		mTextOffset = (-mFont.ascent() - mFont.descent()) * 0.5f;
	}

	/* Draw the button on the screen */
	@Override
	public void draw(Canvas canvas) {
		RectF area = getArea();

		/* Draw background */
		mButtonBackground.setBounds((int) area.left, (int) area.top,
				(int) area.right, (int) area.bottom);
		// The background state follows isEnabled and is always drawn as not pressed.
		if (isEnabled()) 
			mButtonBackground.setState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed});
		else
			mButtonBackground.setState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_pressed});
		mButtonBackground.draw(canvas);

		/* Draw image on top */
		if (mImageMatrix != null) {
			Bitmap texture = null;

			/* Pick image for the current button state */
			if (mEnabled) {
				// Image matrix columns: 0 normal, 1 clicked, 2 disabled.
				if (!mClicked) 
					texture = mImageMatrix.getImage(0);
				else
					texture = mImageMatrix.getImage(1);
			} else
				texture = mImageMatrix.getImage(2);
			// The clicked flag is cleared after drawing only for click-style buttons that have an
			// image matrix.
			if (texture != null)
				canvas.drawBitmap(texture, null, mImageRect, mImagePaint);

			/* Reset button clicked state */
			if (mClickStyle)
				mClicked = false;
		}
		// The text starts at the image's right edge, because layout centres image and text as one
		// block.
		if (mText.length() > 0)
			canvas.drawText(mText, mImageRect.right, area.centerY() + mTextOffset, mFont);
	}

	@Override
	protected void layout() {
		/* Position image square at center of button, with image and text
		 * centered together when there is text */
		RectF area = getArea();

		float width = area.width();
		float height = area.height();
		// The image square is the shorter side minus 14 px; 100x60 gives 46.
		float smallSize = Math.min(width, height) - 14.0f;

		/* Padding around the image */
		float sidePadding = (width - smallSize) * 0.5f;
		float heightPadding = (height - smallSize) * 0.5f;

		// Without text the image is centred. With text, image plus text is centred: width 200,
		// image 46 and text 100 leave 27 on each side.
		if (mText.length() == 0)
			mImageRect.set(area.left + sidePadding, area.top + heightPadding,
					area.left + sidePadding + smallSize, area.top + heightPadding
							+ smallSize);
		else {
			float textWidth = mFont.measureText(mText);
			float contentWidth = textWidth + smallSize;
			float contentOffset = (area.width() - contentWidth) * 0.5f;
			mImageRect.set(area.left + contentOffset, area.top + heightPadding,
					area.left + contentOffset + smallSize, area.top + heightPadding
							+ smallSize);
		}
	}

	/* Enable or disable the button */
	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	/* Set the clicked status */
	public void setClicked(boolean clicked) {
		mClicked = clicked;
	}

	/* Get the clicked status */
	public boolean isClicked() {
		return mClicked;
	}

	/* Get the status of the button (enabled/disabled) */
	public boolean isEnabled() {
		return mEnabled;
	}
}
