package se.braravo.reversi.game;

import android.graphics.Bitmap;

import se.braravo.android.gfx.ImageMatrix;

public class DiscTextures {
	private Bitmap[] mFixed;
	private ImageMatrix[] mAnimated; 
	private boolean mInitialized = false;

	/* Create a disc texture object, using the given fixed and animated textures */
	public DiscTextures(Bitmap[] fixed, ImageMatrix[] animated) {
		mFixed = fixed;
		mAnimated = animated;
		updateInitializedStatus();
	}

	public int getNumTexturesX() {
		// Column 0 is the fixed texture, so the width is the animated column count plus one;
		// player 1's matrix sets it for both.
		return mInitialized ? mAnimated[0].getImageCountX() + 1 : 0;
	}
	/* Set the fixed textures used */
	public void setFixed(Bitmap[] fixed) {
		mFixed = fixed;
		updateInitializedStatus();
	}

	/* Set the animated textures used */
	public void setAnimated(ImageMatrix[] animated) {
		mAnimated = animated;
		updateInitializedStatus();
	}

	private void updateInitializedStatus() {
		mInitialized = false;
		// Both arrays must hold exactly two entries, one per player; otherwise getTexture always
		// returns null.
		if (mFixed != null && mAnimated != null) 
			if (mFixed.length == 2 && mAnimated.length == 2)
				mInitialized = true;
	}

	/* Get the texture for the given player (1 or 2); column 0 is the fixed texture,
	 * other columns are taken from the animated textures */
	public Bitmap getTexture(int player, int positionX, int positionY) {
		if (mInitialized == false || player <= 0 || player > 2)
			return null;

		if (positionX == 0)
			return mFixed[player - 1];

		return mAnimated[player - 1].getImage(positionX - 1, positionY);
	}
}
