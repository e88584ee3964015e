package se.braravo.android.version;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Compares the installed version code with the one stored by the previous start.
 */
public class VersionManager
{
	private static final String PREFERENCES = "se.braravo.android.version";
	private static final String VERSION_CODE = "VersionCode";
	
	/**
	 * Stores the installed version code. When a stored one exists and differs, applyUpdates(stored,
	 * installed) is called and, if showChangeLog is set, the change log shown. A first start
	 * (nothing stored) shows no change log. versionOK() is called last, on the UI thread.
	 */
	public static void checkVersion(Activity activity, final VersionInterface versionInterface, boolean showChangeLog)
	{
		int versionCode = 0;
		try
		{
			versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		}
		catch(PackageManager.NameNotFoundException e)
		{
		}
		
		SharedPreferences prefs = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		boolean stored = prefs.contains(VERSION_CODE);
		int storedVersionCode = prefs.getInt(VERSION_CODE, versionCode);
		prefs.edit().putInt(VERSION_CODE, versionCode).commit();
		
		if(stored && storedVersionCode != versionCode)
		{
			versionInterface.applyUpdates(storedVersionCode, versionCode);
			
			if(showChangeLog)
				new ChangeLogViewer(activity, null).loadAndShowChangeLog();
		}
		
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				versionInterface.versionOK();
			}
		});
	}
}
