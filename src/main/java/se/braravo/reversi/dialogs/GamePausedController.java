/*
 * Callback contract the pause popup uses to report which choice the player made.
 */
package se.braravo.reversi.dialogs;

public interface GamePausedController
{
	public void goBack();
	public void continuePlaying();
	public void resignLevel();
}
