package se.braravo.android.version;

/**
 * Told by VersionManager.checkVersion when the installed version has been checked.
 */
public interface VersionInterface
{
	/**
	 * Called once, on the UI thread, when the version check is done.
	 */
	public void versionOK();
	
	/**
	 * Called before versionOK() when the installed version differs from the one that ran last.
	 */
	public void applyUpdates(int oldVersion, int newVersion);
}
