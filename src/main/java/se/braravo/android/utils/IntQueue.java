package se.braravo.android.utils;

/**
 * A growable list of ints with removal by swapping in the last element.
 */
public class IntQueue implements Cloneable
{
	private int[] mValues;
	private int mSize = 0;
	
	public IntQueue(int capacity)
	{
		mValues = new int[capacity];
	}
	
	@Override
	public IntQueue clone()
	{
		IntQueue copy = new IntQueue(mValues.length);
		System.arraycopy(mValues, 0, copy.mValues, 0, mSize);
		copy.mSize = mSize;
		return copy;
	}
	
	public void clear()
	{
		mSize = 0;
	}
	
	public void push(int value)
	{
		if (mSize == mValues.length)
		{
			int[] values = new int[mValues.length * 2 + 1];
			System.arraycopy(mValues, 0, values, 0, mSize);
			mValues = values;
		}
		mValues[mSize++] = value;
	}
	
	public boolean isEmpty()
	{
		return mSize == 0;
	}
	
	public int getSize()
	{
		return mSize;
	}
	
	public int get(int i)
	{
		return mValues[i];
	}
	
	/**
	 * Moves the last element into slot i and shrinks the queue by one.
	 */
	public void swapRemove(int i)
	{
		mValues[i] = mValues[--mSize];
	}
}
