package se.braravo.android.gui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * A page of the dialog stack. The view returned by getView() is shown by the DialogManager.
 * onDialogActivating() runs before the page animates in, onDialogActivated() when it has, and
 * onDialogDeactivated() when another page takes its place or the dialogs are hidden.
 */
public abstract class Dialog
{
	private Activity mActivity;
	private DialogController mDialogController;
	
	public Dialog(Activity activity, DialogController controller)
	{
		mActivity = activity;
		mDialogController = controller;
	}
	
	public Activity getActivity()
	{
		return mActivity;
	}
	
	public Context getApplicationContext()
	{
		return mActivity.getApplicationContext();
	}
	
	public DialogController getDialogController()
	{
		return mDialogController;
	}
	
	/**
	 * Pops this dialog, which must be the top one. For the last dialog that ends the activity.
	 */
	protected void closeDialog()
	{
		mDialogController.popDialog();
	}
	
	public abstract View getView();
	
	public abstract void onDialogActivating();
	
	public abstract void onDialogActivated();
	
	public abstract void onDialogDeactivated();
	
	public abstract void onPause();
	
	public abstract void onResume();
	
	/**
	 * Returns true when the dialog has handled back itself; otherwise the manager pops it.
	 */
	public boolean handleBackPressed()
	{
		return false;
	}
	
	public void onSwipeLeft()
	{
	}
}
