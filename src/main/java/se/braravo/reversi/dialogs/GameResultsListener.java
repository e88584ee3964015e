/*
 * Callback for when the player taps continue on a results screen.
 */
package se.braravo.reversi.dialogs;

public interface GameResultsListener 
{
	public void onContinueClicked();
}
