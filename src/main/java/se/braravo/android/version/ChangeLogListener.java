/*
 * Callback that ChangeLogViewer invokes after its OK button has dismissed the dialog.
 */
package se.braravo.android.version;

public interface ChangeLogListener
{
	public void onChangeLogClosed();
}
