/*
 * Builds the change-log dialog from layout resources and fills in the title, the version line and
 * one release item. It then wires the OK button to a shared click listener that dismisses the
 * dialog and notifies the optional listener.
 */
package se.braravo.android.version;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the change log in a dialog: the application name, the installed version and the recent
 * changes text. OK closes it and tells the listener, which may be null.
 */
public class ChangeLogViewer
{
	private Activity mActivity;
	private ChangeLogListener mListener;
	private Dialog mDialog;
	
	public ChangeLogViewer(Activity activity, ChangeLogListener listener)
	{
		mActivity = activity;
		mListener = listener;
	}
	
	public void loadAndShowChangeLog()
	{
		// Stays empty if the package lookup fails, so the version line then shows only its label
		// and a space.
		String versionName = "";
		try
		{
			versionName = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
		}
		catch(PackageManager.NameNotFoundException e)
		{
		}
		
		// A new dialog is built on each call, and mDialog keeps only the latest one, which is the
		// one the OK listener dismisses.
		mDialog = new Dialog(mActivity, R.style.ChangesDialogTheme);
		mDialog.setContentView(R.layout.changelog_layout);
		
		TextView title = (TextView)mDialog.findViewById(R.id.changeLog_Title);
		title.setText(R.string.app_name);
		
		TextView version = (TextView)mDialog.findViewById(R.id.changeLog_Version);
		version.setText(mActivity.getString(R.string.version_version) + " " + versionName);
		
		ViewGroup panel = (ViewGroup)mDialog.findViewById(R.id.changeLog_Panel);
		// Inflated against the panel for its layout params but not attached (false), so the
		// addView below attaches it exactly once.
		View item = mActivity.getLayoutInflater().inflate(R.layout.changelog_release_item_layout, panel, false);
		TextView itemText = (TextView)item.findViewById(R.id.changeLog_releaseItem);
		itemText.setText(R.string.version_recentChanges);
		panel.addView(item);
		
		View okButton = mDialog.findViewById(R.id.changeLog_OkButton);
		okButton.setOnClickListener(mOnOk);
		
		mDialog.show();
	}
	
	/**
	 * The listener is created with the object, but onClick can run only after loadAndShowChangeLog
	 * has set mDialog and attached the listener.
	 */
	private View.OnClickListener mOnOk = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			mDialog.dismiss();
			if(mListener != null)
				mListener.onChangeLogClosed();
		}
	};
}
