package se.braravo.reversi.game;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * Flips one grid cell after a start delay while moving it along a vertical arc that ends at offset
 * 0.
 */
public class FlipDiscAnimator extends DiscAnimator {
	private double mTotalTime = 0.0; /*  Total time for animation step */
	private double mStartDelay;      /*  Start delay in seconds */
	private boolean mStarted = false; /* Has animation started? */
	private GridCell mGridCell; /* Grid cell to animate */
	private PointF mPositionOffset = new PointF(0,0); /* Grid element position offset */
	private boolean mAnimate = true; /* Do we need to update animation */
	private int mAnimationOffset = 0; /* Animation offset */
	private int mAnimationStep; /* Current animation step */
	private boolean[] mFlip; /* Animation flip step */
	private float[] mPosition; /* Animation position */
	private SoundExecutor mSoundExecutor;

	/* Create an animator for a grid cell, with a start delay */
	public FlipDiscAnimator(GridCell gridCell, double startDelay, Point boardSize, 
							int xOffset, int yOffset, SoundExecutor soundExecutor) {
		
		mSoundExecutor = soundExecutor;
		
		/* Store animation data */
		mGridCell = gridCell;
		mStartDelay = startDelay;
		
		/* Extract animation order */
		extractAnimationOrder(xOffset, yOffset);

		/* Compute falling animation */
		int animationSteps = mGridCell.getNumAnimationSteps() + 2;
		// An odd step count makes the offsets sum to zero, so the disc ends where it started. For
		// 5 steps at width 480 the offsets are -1, -1.5, -1.5, -1, 0.
		if (animationSteps % 2 == 0) 
			++animationSteps;
		mFlip = new boolean[animationSteps];
		mPosition = new float[animationSteps];
		
		/* Setup falling animation steps */
		int mid = animationSteps / 2;
		for (int i = 0; i < animationSteps; ++i) {
			mFlip[i] = true;
			if (i > 0)
				mPosition[i] = mPosition[i - 1] + ((i-mid) * 0.5f) * (boardSize.x / 480.0f);
			else
				mPosition[i] = (-mid * 0.5f) * (boardSize.x / 480.0f);
		}
		// The first and last steps only move the disc; flip frames happen on the inner steps.
		mFlip[0] = false;
		mFlip[mFlip.length - 1] = false;
		
		mAnimationStep = 0;
	}

	/* Update animation, rendering a frame */
	@Override
	public void update(double timePassed) {
		mTotalTime += timePassed;
		if (mStarted) {
			if (mAnimationStep < mFlip.length) {
				// At most one step per 0.03 s; leftover time is dropped, not carried over.
				if (mTotalTime > 0.03) {
					mTotalTime = 0;
	
					/* Update graphics */
					mPositionOffset.set(0, mPosition[mAnimationStep]);
					// Once stepFlipAnimation returns false, no more flip frames are requested.
					if (mAnimate && mFlip[mAnimationStep])
						mAnimate = mGridCell.stepFlipAnimation();
					
					/* Step to next animation step */
					mAnimationStep++;
					
					/* Sound effect */
					if (mAnimationStep == mFlip.length - 3)
						mSoundExecutor.onPutDisc();
				}
			} else {
				/* If not properly finished, finish */
				while (mAnimate)
					mAnimate = mGridCell.stepFlipAnimation();
				// After the last step, any remaining flip frames run at once so the cell ends in
				// its final state.
				setFinished();
				mPositionOffset.set(0, 0);
			}
		
			/* Update position */
			mGridCell.setPositionOffset(mPositionOffset);
		} else {
			// The cell stays hidden until the delay has passed.
			if (mTotalTime > mStartDelay) {
				mGridCell.setVisible(true); 
				mGridCell.setAnimationOffset(mAnimationOffset);
				mStarted = true;
				mTotalTime = 0;
			}
		}
	}

	/* Extract the correct start offset index from the given coordinate offsets */
	private void extractAnimationOrder(int xOffset, int yOffset) {
		// Maps the neighbour direction to 0-7, clockwise from straight up in screen coordinates
		// with y down. Any other offset value counts as +1, and (0,0) gives 2.
		if (yOffset == -1) {
			if (xOffset == -1) 
				mAnimationOffset = 7;
			else if (xOffset == 0) 
				mAnimationOffset = 0;
			else 
				mAnimationOffset = 1;
		} else if (yOffset == 0) {
			if (xOffset == -1) 
				mAnimationOffset = 6;
			else 
				mAnimationOffset = 2;
		} else {
			if (xOffset == -1) 
				mAnimationOffset = 5;
			else if (xOffset == 0) 
				mAnimationOffset = 4;
			else 
				mAnimationOffset = 3;
		}
	}

	/* Force the animation to finish now */
	public void finishNow() {
		while (mAnimate)
			mAnimate = mGridCell.stepFlipAnimation();
		setFinished();
		mPositionOffset.set(0, 0);
		// Unlike the end of update, this pushes the zero offset to the cell at once.
		mGridCell.setPositionOffset(mPositionOffset);
	}
}
