/*
 * Callback used by SelectOpponentView to ask its owner to close it.
 */
package se.braravo.reversi.dialogs;

public interface SelectOpponentListener {
	public void onCloseSelectOpponentView();
}
