package se.braravo.reversi.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import se.braravo.android.gfx.BitmapLoader;
import se.braravo.android.gfx.ImageMatrix;
import se.braravo.reversi.R;

public class GameControls extends GameElement {
	private GameButton mUndoButton; /* Button for undoing the last action */
	private Paint mPaint = new Paint(); /* Background paint */
	private GameController mGameController; /* Game controller */
	private float mHeightFactor = 0.2f; /* Height factor */
	
	public GameControls(Context context) {
		mPaint.setColor(Color.DKGRAY);

		/* Set up buttons */
		ImageMatrix undoIcons = ImageMatrix.fromBitmap(BitmapLoader.loadFromResource(context, "gui_undo"), 3, 1);
		// Undo starts disabled; its icons are a 3x1 strip for normal, clicked and disabled.
		mUndoButton = new GameButton(context, context.getString(R.string.ingame_undo), undoIcons, true, false);
	}

	/* Set game controller */
	public void setGameController(GameController gameController) {
		mGameController = gameController;
	}

	/* Set view size */
	@Override
	public void setWidth(float width) {
		// Height follows width at a 0.2 ratio; 400 px wide gives 80 high.
		setSize(width, mHeightFactor * width);
	}

	/* Draw controls on screen */
	@Override
	public void draw(Canvas canvas) {
		mUndoButton.draw(canvas);
	}

	/* Layout the undo button */
	@Override
	protected void layout() {
		RectF area = getArea();

		float x = area.left;
		float y = area.top + 10.0f;
		float totalWidth = getArea().width() - 20.0f;
		// The row is split in thirds with 10 px gaps, and undo takes the third slot. Width 400
		// gives a 125.4 px button at x + 270.8.
		float width = totalWidth * 0.33f;
		float height = area.height() - 10.0f;

		mUndoButton.setPosition(x + 2.0f * (width + 10.0f), y);
		mUndoButton.setSize(width, height);
	}

	/* Handle a mouse click on the screen */
	public boolean handleClick(float x, float y) {
		// Clicks are ignored until a controller is set. A click on the button returns true even
		// when undo is disabled.
		if (mGameController != null && mUndoButton.inside(x, y)) {
			if (mUndoButton.isEnabled())
				mGameController.undoGameAction();
			return true;
		}
		return false;
	}

	/* Enable undo button */
	public void enableUndo() {
		mUndoButton.setEnabled(true);
	}
	
	/* Disable undo button */
	public void disableUndo() {
		mUndoButton.setEnabled(false);
	}
}
