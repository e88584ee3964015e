/*
 * Gives the quit popup its own medium-rectangle ad unit, activated after the base class's
 * activation hook and deactivated after its deactivation hook, so the ad is live only while the
 * popup is.
 */
package se.braravo.reversi.free;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import se.braravo.android.ads.AdManager2;
import se.braravo.android.ads.AdUnit;
import se.braravo.android.ads.AdUnitProxy;
import se.braravo.android.gui.PopupDialogListener;
import se.braravo.reversi.dialogs.GameQuitPopup;

public class GameQuitPopupFree extends GameQuitPopup
{
    private AdUnitProxy m_AdUnit;

    //***********************************************************************************************
    //* Constructor
    //***********************************************************************************************
    public GameQuitPopupFree(Activity activity, ViewGroup popupView, PopupDialogListener listener)
    {
        super(activity, popupView, listener);
        // Built after super() so getView() exists; the unit goes into the gameQuit_ad container,
        // whose cast to RelativeLayout fails if the layout holds another view type there.
        m_AdUnit = AdManager2.getInstance().createAd("YOUR_QUIT_AD_UNIT_ID", AdUnit.AdType.MediumRectangle, (RelativeLayout)getView().findViewById(R.id.gameQuit_ad));
    }

    //***********************************************************************************************
    //* Method : Called before the dialog is active
    //***********************************************************************************************
    @Override
    protected void onDialogActivating()
    {
        super.onDialogActivating();
        // The null guard lets the popup work without an ad when createAd gives no unit.
        if (m_AdUnit != null)
           AdManager2.getInstance().activateUnit(m_AdUnit);
    }

    //***********************************************************************************************
    //* Method : Called before the dialog is inactive
    //***********************************************************************************************
    @Override
    protected void onDialogDeactivating()
    {
        super.onDialogDeactivating();
        // Deactivates with false, the same flag the paused popup uses.
        if (m_AdUnit != null)
           AdManager2.getInstance().deactivateUnit(m_AdUnit, false);
    }
}
