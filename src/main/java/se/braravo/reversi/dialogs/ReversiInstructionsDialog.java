/*
 * Shows the instructions screen. The constructor inflates the instructions layout, then hides each
 * child text of the content container whose text is empty, so blank entries take no room. The
 * lifecycle callbacks do nothing.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.braravo.android.gui.Dialog;
import se.braravo.android.gui.DialogController;
import se.braravo.reversi.R;

public class ReversiInstructionsDialog extends Dialog
{
	private View mView; 
	
	public ReversiInstructionsDialog(Activity host, DialogController dialogController) 
	{
		super(host, dialogController);
		
		// Inflate the main view
		mView = ((LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.instructions_layout, null);
		
		// Hide any not needed texts
		hideUnusedFields();
	}
	
	
	/**
	 * Hides every empty text in the instructions content
	 */
	protected void hideUnusedFields()
	{
		LinearLayout linearLayout = (LinearLayout)mView.findViewById(R.id.instructionsContent);
		
		// If the layout has no instructionsContent container, the loop is skipped and nothing is
		// hidden.
		if(linearLayout != null)
		{
			for(int i = 0; i < linearLayout.getChildCount(); ++i)
			{
				// A child that is not a TextView makes the cast throw; the empty catch skips it
				// and moves on to the next child.
				try
				{
					TextView text = (TextView)linearLayout.getChildAt(i);
					
					if(text != null && text.getText() != null)
					{
						if(text.getText().length() == 0)
						{
							// GONE rather than INVISIBLE, so the empty text also gives up its
							// space in the layout.
							text.setVisibility(View.GONE);
						}
					}
				}catch(Exception e)
				{
				}
			}
		}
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
