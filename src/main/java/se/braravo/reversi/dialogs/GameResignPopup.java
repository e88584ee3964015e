/*
 * Resign confirmation popup with a quick fade in and out. Yes closes it with result Yes and any
 * other view with No, and the result goes to the constructor's listener. In GamePausedPopup that
 * listener resigns the level only on Yes.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.braravo.android.gui.PopupDialog;
import se.braravo.android.gui.PopupDialogListener;
import se.braravo.reversi.R;

public class GameResignPopup extends PopupDialog implements View.OnClickListener
{
	private TextView mResignYes;
	private TextView mResignNo;

	public GameResignPopup(Activity parent, ViewGroup parentView, PopupDialogListener listener)
	{
		super(parent, parentView, listener);
		
		setLayoutAndDialog(R.layout.game_resign_layout, R.id.gameResign_dialog);
		setInAnimation(R.anim.alpha_in_quick);
		setOutAnimation(R.anim.alpha_out_quick);
	
		mResignYes = (TextView)getView().findViewById(R.id.gameResign_yes);
		mResignNo = (TextView)getView().findViewById(R.id.gameResign_no);
		
		mResignYes.setOnClickListener(this);
		mResignNo.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View view)
	{
		if (view == mResignYes){
			closeView(PopupDialogListener.PopupResult.Yes);
		}
		else {
			closeView(PopupDialogListener.PopupResult.No);
		}
	}

	@Override
	protected void onDialogActivating() 
	{
	}
	/**
	 * Repeats the width matching of onDialogAttached, e.g. 80 and 110 both become 110. If both
	 * widths were still 0 at attach, this later pass gets another chance.
	 */
	@Override
	protected void onDialogActivated() 
	{
		int width = mResignYes.getWidth();
		if (mResignNo.getWidth() > width) width = mResignNo.getWidth();
		if (width > 0){
			mResignYes.setWidth(width);
			mResignNo.setWidth(width);
		}
	}
	@Override
	protected void onDialogAttached() 
	{
		int width = mResignYes.getWidth();
		if (mResignNo.getWidth() > width) width = mResignNo.getWidth();
		if (width > 0){
			mResignYes.setWidth(width);
			mResignNo.setWidth(width);
		}
	}
	@Override
	protected void onDialogDeactivating() 
	{
	}
}
