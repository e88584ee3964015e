/*
 * Stores user preferences as one Java-serialized object in the app's private file. load reads it,
 * gives default tournament sizes to objects that lack them or have mUpdatedToV105 false, and falls
 * back to reset on any Exception. reset creates an instance of the given class and saves it at
 * once. Setters change only the object in memory, so save must be called to persist them.
 */
package se.braravo.reversi.game;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

public class ReversiSettings implements Serializable 
{
	/**
	 * If this changes, stored objects no longer deserialize; load then catches the failure and
	 * replaces the file with defaults.
	 */
	private static final long serialVersionUID = 1L;
	
	private static final String SETTINGS_FILE = "reversi_settings";
	
	private boolean mPlaySounds = true;	
	private int     mDifficultyLevel = 0;	
	private boolean	mShowHints = true;
	private boolean	mUseAnimations = true;
	private int mMaxTournamentSize = 4;
	private int mBoardId = 0;
	/**
	 * Five sizes, each 4; load restores this default when the array is missing.
	 */
	private int mMaxTournamentSizes[] = {4, 4, 4, 4, 4};
	private boolean mUpdatedToV105 = false;
	private int mBackgroundId = 2;
	private Date mLastSavedDate = new Date();
	
	
	/**
	 * Deserialization does not run this constructor or the field initializers, so only stored
	 * objects keep a false flag, and load patches those.
	 */
	public ReversiSettings()
	{
		mUpdatedToV105 = true;
	}
	
	public static ReversiSettings load(Context c, Class<? extends ReversiSettings> type)
	{
		ReversiSettings rs = null;
		FileInputStream fis = null;
	    try 
	    {
    		fis = c.openFileInput(SETTINGS_FILE);
    		ObjectInputStream ois = new ObjectInputStream(fis);
    		// A stored object of another type fails the cast; the exception is caught below and
    		// defaults are used.
    		ReversiSettings loaded = (ReversiSettings)ois.readObject();
    		
    		// Settings saved without the update flag get default tournament sizes.
    		if(loaded.mMaxTournamentSizes == null || !loaded.mUpdatedToV105)
    		{
    			if(loaded.mMaxTournamentSizes == null)
    				loaded.mMaxTournamentSizes = new int[5];
    			for (int i = 0; i < 5; ++i) 
        			loaded.mMaxTournamentSizes[i] = 4;
    		}

    		ois.close();
    		rs = loaded;
	    } 
	    catch (Exception e) 
	    {
	    	// A missing file, corrupt data or a class mismatch all end here; rs stays null, so the
	    	// reset below overwrites the file with defaults.
	    	if(fis != null)
				try {
					fis.close();
				} catch (Exception e1) {}
	    }
	    catch (Throwable e)
	    {
	    	// Errors that are not Exceptions are rethrown after the stream is closed.
	    	if(fis != null)
				try {
					fis.close();
				} catch (Exception e1) {}
	    	throw e;
		}
	    
	    if(rs == null)
	    	rs = ReversiSettings.reset(c, type);
	    					
		return rs;
	}
	
	
	/**
	 * newInstance needs an accessible no-argument constructor; if it fails, the base class is
	 * used. The new object is saved at once, so the next load finds a file.
	 */
	public static ReversiSettings reset(Context c, Class<? extends ReversiSettings> type)
	{
		ReversiSettings rs = null;
		try {
			rs = type.newInstance();
		} 
		catch (IllegalAccessException e) {} 
		catch (InstantiationException e) {}
		
		// Just in case we didn't manage get an instance (should never happen since its either the inherited one or the base).
		if(rs == null) rs = new ReversiSettings();			
		
		rs.save(c);
		return rs;
	}
	
	
	/**
	 * Overwrites the file in private mode. An IOException is swallowed after closing the stream,
	 * so a failed save leaves the values only in memory.
	 */
	public void save(Context c)
	{
		FileOutputStream fos = null;
    	try 
    	{
    		mLastSavedDate = new Date();
    		fos = c.openFileOutput(SETTINGS_FILE, Context.MODE_PRIVATE);
        	ObjectOutputStream oos = new ObjectOutputStream(fos);
        	mLastSavedDate = new Date();
        	oos.writeObject(this);
        	oos.close();
        } 
        catch (IOException e) {
        	if(fos != null)
				try {
					fos.close();
				} catch (Exception e1) {}	        	
         } 
    	 catch (Throwable e)
         {
    		if(fos != null)
				try {
					fos.close();
				} catch (Exception e1) {}
    		throw e;
         }		
	}
	
	/**
	 * Holds the time set by the last save, the stored time for a loaded object, or the creation
	 * time if the object was never saved.
	 */
	public Date getLastSaved()
	{
		return mLastSavedDate;
	}
	
	public boolean getPlaySounds()
	{
		return mPlaySounds;
	}
	
	public void setPlaySounds(boolean flag)
	{
		mPlaySounds = flag;
	}
	
	public boolean getShowHints()
	{
		return mShowHints;
	}
	
	public void setShowHints(boolean flag)
	{
		mShowHints = flag;		
	}
	
	public boolean getUseAnimations()
	{
		return mUseAnimations;
	}
	
	public void setUseAnimations(boolean flag)
	{
		mUseAnimations = flag;
	}
	
	
	public int getBoardId()
	{
		return mBoardId;
	}
	
	public void setBoardId(int id)
	{
		mBoardId = id;
	}
	
	
	public int getBackgroundId()
	{
		return mBackgroundId;
	}
	
	public void setBackgroundId(int id)
	{
		mBackgroundId = id;
	}
}
