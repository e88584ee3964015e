/*
 * Abstract Dialog subclass whose constructor only forwards the parent activity and dialog
 * controller to Dialog.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;

import se.braravo.android.gui.Dialog;
import se.braravo.android.gui.DialogController;

public abstract class ReversiCreateTourDialog extends Dialog {
	public ReversiCreateTourDialog( Activity parent, DialogController controller ) {
		super( parent, controller );
	}
}
