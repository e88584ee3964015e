/*
 * Callback an owner implements to be told that assets have changed.
 */
package se.braravo.reversi.dialogs;

public interface SettingsChangeController {

	public void assetsChanged();
}
