/*
 * Builds the game start screen by inflating its layout once in the constructor. The dialog keeps
 * no state beyond that view, and every lifecycle callback does nothing.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import se.braravo.android.gui.Dialog;
import se.braravo.android.gui.DialogController;
import se.braravo.reversi.R;

public class ReversiGameStartDialog extends Dialog
{
	// The main view
	private View mView;
	
	
	public ReversiGameStartDialog(Activity host, DialogController dialogController) 
	{
		super(host, dialogController);  
		
		// Inflate the main view
		mView = ((LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_start_layout, null);
	}

	@Override
	public void onPause() 
	{
	}

	@Override
	public void onResume() 
	{
	}

	@Override
	public View getView() 
	{
		// Returns the view built in the constructor, so repeated calls never inflate it again.
		return mView;
	}

	@Override
	public void onDialogActivating() 
	{
	}

	@Override
	public void onDialogActivated() 
	{
	}

	@Override
	public void onDialogDeactivated() 
	{
	}	
}
