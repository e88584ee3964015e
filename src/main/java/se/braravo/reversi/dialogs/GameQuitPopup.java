/*
 * Yes/No confirmation popup for quitting. Tapping Yes closes it with result Yes. No, the close
 * button, or any other view given this listener closes it with No. The result goes to the listener
 * passed to the constructor.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.braravo.android.gui.PopupDialog;
import se.braravo.android.gui.PopupDialogListener;
import se.braravo.reversi.R;

public class GameQuitPopup extends PopupDialog implements View.OnClickListener
{
	private TextView mQuitYes;
	private TextView mQuitNo;
	private TextView mCloseDialogButton;


	public GameQuitPopup(Activity parent, ViewGroup parentView, PopupDialogListener listener)
	{
		super(parent, parentView, listener);

		setLayoutAndDialog(R.layout.popup_quit, R.id.gameQuit_popup);

		mQuitYes = (TextView)getView().findViewById(R.id.gameQuit_yes);
		mQuitNo = (TextView)getView().findViewById(R.id.gameQuit_no);

		mQuitYes.setOnClickListener(this);
		mQuitNo.setOnClickListener(this);

		mCloseDialogButton = (TextView)getView().findViewById(R.id.gameQuit_closeButton);
		mCloseDialogButton.setOnClickListener(mOnCloseDialog);
	}

	@Override
	public void onClick(View view)
	{
		if (view == mQuitYes){
			closeView(PopupDialogListener.PopupResult.Yes);
		}
		else {
			closeView(PopupDialogListener.PopupResult.No);
		}
	}

	/**
	 * Widens both buttons to the larger of their two widths so they match, e.g. 120 and 90 both
	 * become 120. A width of 0, as before layout, leaves them unchanged.
	 */
	@Override
	protected void onDialogAttached()
	{
		int width = mQuitYes.getWidth();
		if (mQuitNo.getWidth() > width) width = mQuitNo.getWidth();
		if (width > 0){
			mQuitYes.setWidth(width);
			mQuitNo.setWidth(width);
		}
	}
	@Override
	protected void onDialogActivating() 
	{
	}
	@Override
	protected void onDialogActivated()
	{
	}
	@Override
	protected void onDialogDeactivating()
	{
	}

	private View.OnClickListener mOnCloseDialog = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			closeView(PopupDialogListener.PopupResult.No);
		}
	};
}
