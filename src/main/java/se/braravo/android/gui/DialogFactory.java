package se.braravo.android.gui;

/**
 * Creates the dialogs and popups a DialogController asks for.
 */
public interface DialogFactory
{
	/**
	 * Returns null for an unknown class.
	 */
	public Dialog createDialog(Class<? extends Dialog> dialogClass);
	
	/**
	 * Returns null for an unknown class.
	 */
	public PopupDialog createPopup(Class<? extends PopupDialog> popupClass, PopupDialogListener listener);
	
	public void setDialogController(DialogController controller);
}
