/*
 * Keeps the down state and position of each touch pointer id from 0 to 9. handleEvent updates them
 * from each motion event, and flip copies them into the previous fields so a frame can compare old
 * and new. Both methods lock the set, so a flip never sees a half-applied event.
 */
package se.braravo.android.game;

import android.view.MotionEvent;

/**
 * Per-pointer touch state. handleEvent runs on the UI thread, flip once per frame on the loop
 * thread, which moves the current state to the previous one.
 */
public class PointerSet
{
	public static final int MAX_POINTERS = 10;
	
	public static class Pointer
	{
		public boolean mDown = false;
		public float mX = 0;
		public float mY = 0;
		public boolean mWasDown = false;
		public float mPrevX = 0;
		public float mPrevY = 0;
	}
	
	private Pointer[] mPointers = new Pointer[MAX_POINTERS];
	
	public PointerSet()
	{
		for (int i = 0; i < MAX_POINTERS; i++)
			mPointers[i] = new Pointer();
	}
	
	public synchronized void handleEvent(MotionEvent event)
	{
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		final int actionIndex = event.getActionIndex();
		
		for (int i = 0; i < event.getPointerCount(); i++)
		{
			int id = event.getPointerId(i);
			// Ids of 10 or more are skipped, so an eleventh finger is never tracked.
			if (id < 0 || id >= MAX_POINTERS)
				continue;
			
			Pointer pointer = mPointers[id];
			pointer.mX = event.getX(i);
			pointer.mY = event.getY(i);
			
			switch (action)
			{
				case MotionEvent.ACTION_DOWN:
					pointer.mDown = true;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// For a pointer down or up, only the pointer at the action index changes
					// state; the others just get their new positions.
					if (i == actionIndex)
						pointer.mDown = true;
					break;
				case MotionEvent.ACTION_POINTER_UP:
					if (i == actionIndex)
						pointer.mDown = false;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					pointer.mDown = false;
					break;
			}
		}
	}
	
	public synchronized void flip()
	{
		for (Pointer pointer : mPointers)
		{
			pointer.mWasDown = pointer.mDown;
			pointer.mPrevX = pointer.mX;
			pointer.mPrevY = pointer.mY;
		}
	}
}
