/*
 * Callbacks GameResignViewOld uses to ask for closing and to report the final choice.
 */
package se.braravo.reversi.dialogs;

public interface GameResignControllerOld
{
	void onResignViewClosed(boolean resigned);
	void closeResignView(boolean resigned);
}
