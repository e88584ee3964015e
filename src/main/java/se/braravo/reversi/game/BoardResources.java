/*
 * Keeps the selectable boards and backgrounds as parallel lists of localised names and numeric
 * ids, in display order. Callers show the name arrays in a picker and use the lookups to translate
 * between a chosen position and a stored id. For unknown input the lookups fall back to 0 instead
 * of failing.
 */
package se.braravo.reversi.game;

import android.content.Context;

import java.util.ArrayList;

import se.braravo.reversi.R;

public class BoardResources
{
	private ArrayList<String>  mBoardNames;
	private ArrayList<Integer> mBoardIds;
	private ArrayList<String>  mBackgroundNames;
	private ArrayList<Integer> mBackgroundIds;
	
	public BoardResources(Context context)
	{
		mBoardNames      = new ArrayList<String>();
		mBoardIds        = new ArrayList<Integer>(); 
		mBackgroundNames = new ArrayList<String>();
		mBackgroundIds   = new ArrayList<Integer>();
		
		addBoard(context.getString(R.string.gameboard_chessboard), 0);
		addBoard(context.getString(R.string.gameboard_green_carpet), 1);
		addBoard(context.getString(R.string.gameboard_light_carpet), 2);
		
		// Background ids are not in list order: the original background has id 0 but is listed
		// last, so position and id differ.
		addBackground(context.getString(R.string.gamebackground_wall), 1);
		addBackground(context.getString(R.string.gamebackground_waterfall), 2);
		addBackground(context.getString(R.string.gamebackground_forrest), 3);
		addBackground(context.getString(R.string.gamebackground_original), 0);
	}
	
	private void addBoard(String name, int id)
	{
		mBoardNames.add(name);
		mBoardIds.add(id);
	}
	
	private void addBackground(String name, int id)
	{
		mBackgroundNames.add(name);
		mBackgroundIds.add(id);
	}
	
	/**
	 * An unknown id maps to position 0; for boards that is the entry with id 0.
	 */
	public int getBoardIndexFromId(int id)
	{
		int index = mBoardIds.indexOf(id);
		if (index >= 0) {
			return index;
		}
		return 0; // Error
	}
	
	/**
	 * Here position 0 holds the entry with id 1, so an unknown background id selects id 1.
	 */
	public int getBackgroundIndexFromId(int id)
	{
		int index = mBackgroundIds.indexOf(id);
		if (index >= 0) {
			return index;
		}
		return 0; // Error
	}
	
	/**
	 * An out-of-range position gives id 0, which is the chessboard for boards and the original for
	 * backgrounds.
	 */
	public int getBoardIdFromIndex(int index)
	{
		if (index < 0 || index >= mBoardIds.size()) {
			return 0;  // Error
		}
		return mBoardIds.get(index);
	}
	
	public int getBackgroundIdFromIndex(int index)
	{
		if (index < 0 || index >= mBackgroundIds.size()) {
			return 0;  // Error
		}
		return mBackgroundIds.get(index);
	}
	
	public final String[] getBoardNameArray()
	{
		// toArray builds a new array on each call, so callers may change it without touching the
		// lists.
		return mBoardNames.toArray(new String[mBoardNames.size()]);
	}
	
	public final String[] getBackgroundNameArray()
	{
		return mBackgroundNames.toArray(new String[mBackgroundNames.size()]);
	}
}
