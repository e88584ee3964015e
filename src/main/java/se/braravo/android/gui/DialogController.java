package se.braravo.android.gui;

/**
 * The dialog stack as the dialogs see it.
 */
public interface DialogController
{
	/**
	 * How a dialog is brought in; a pop plays the reverse of the type the dialog came in with.
	 */
	enum DialogAnimationType
	{
		AlphaIn,
		InFromRight
	}
	
	public DialogFactory getDialogFactory();
	
	/**
	 * Puts the dialog on top of the stack and animates it in.
	 */
	public void pushDialog(Dialog dialog, DialogAnimationType type);
	
	/**
	 * Replaces the top dialog, keeping the depth of the stack.
	 */
	public void setDialog(Dialog dialog, DialogAnimationType type);
	
	/**
	 * Removes the top dialog; popping the last one finishes the activity.
	 */
	public void popDialog();
	
	public void onBack();
	
	public void onQuitQuestionOpened();
	
	public void onQuitQuestionClosed();
}
