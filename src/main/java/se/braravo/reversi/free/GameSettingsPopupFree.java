/*
 * Extends the settings popup with a link that reopens the ad consent flow, hidden when the ad
 * manager reports that no consent is needed. In that flow, collecting consent or failing to load
 * the dialog does nothing here, while choosing ad-free opens the app's store page and closes the
 * activity.
 */
package se.braravo.reversi.free;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.braravo.android.ads.AdManager2;
import se.braravo.android.gui.PopupDialogListener;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.dialogs.GameSettingsPopup;

public class GameSettingsPopupFree extends GameSettingsPopup
{
    private TextView m_EUConsentLink;

    //***********************************************************************************************
    //* Constructor
    //***********************************************************************************************
    public GameSettingsPopupFree(Activity activity, ViewGroup popupView, PopupDialogListener listener, GameContext gameContext)
    {
        super(activity, popupView, listener, gameContext);
        m_EUConsentLink = (TextView)getDialog().findViewById(R.id.gameSettings_euConsentLink);
        // onOpenAdConsentDialog is a field initializer, and those run right after super() returns
        // and before this line, so the listener is already set when it is attached.
        m_EUConsentLink.setOnClickListener(onOpenAdConsentDialog);
        // needsConsent is read once at construction; the link's visibility is not updated later.
        if (!AdManager2.getInstance().needsConsent())
            m_EUConsentLink.setVisibility(View.GONE);
    }

    //********************************************************************************
    //* Listener for when the user presses the EUConsent link
    //********************************************************************************
    private View.OnClickListener onOpenAdConsentDialog = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            AdManager2.getInstance().openGatherConsentFlow(new AdManager2.ConsentFlowListener()
            {
                @Override
                public void onConsentCollected()
                {
                }

                @Override
                public void onFailedToLoadConsentDialog()
                {
                }

                @Override
                public void onUserPrefersAdFree()
                {
                    // Same store redirect as in DialogManagerFree: the market URI uses
                    // R.string.marketLink, then the activity finishes.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("market://details?id=" + getActivity().getString(R.string.marketLink)));
                    getActivity().startActivity(browserIntent);
                    getActivity().finish();
                }
            });
        }
    };
}
