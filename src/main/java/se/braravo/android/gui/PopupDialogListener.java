package se.braravo.android.gui;

/**
 * Told when a popup has opened and when it has closed, with the answer it was closed with.
 */
public interface PopupDialogListener
{
	/**
	 * Yes and No are explicit answers; None is the result of a plain closeView().
	 */
	enum PopupResult
	{
		Yes,
		No,
		None
	}
	
	public void onPopupOpened();
	
	public void onPopupClosed(PopupResult result);
}
