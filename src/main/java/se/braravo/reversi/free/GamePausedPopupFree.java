/*
 * Adds a medium-rectangle ad unit to the paused popup that is active only while the popup is: the
 * activation hook runs the base class first and then activates the unit, and the deactivation hook
 * runs the base first and then deactivates it.
 */
package se.braravo.reversi.free;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import se.braravo.android.ads.AdManager2;
import se.braravo.android.ads.AdUnit;
import se.braravo.android.ads.AdUnitProxy;
import se.braravo.android.gui.DialogFactory;
import se.braravo.android.gui.PopupDialogListener;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.dialogs.GamePausedPopup;

public class GamePausedPopupFree extends GamePausedPopup
{
    private AdUnitProxy m_AdUnit;

    //***********************************************************************************************
    //* Constructor
    //***********************************************************************************************
    public GamePausedPopupFree(Activity activity, ViewGroup popupView, PopupDialogListener listener, GameContext gameContext, DialogFactory dialogFactory)
    {
        super(activity, popupView, listener, gameContext, dialogFactory);
        // getView() is usable here because the superclass constructor has already run; the ad is
        // placed in the gamePaused_ad container, and a null unit from createAd leaves the popup
        // without an ad, as the guards below check.
        m_AdUnit = AdManager2.getInstance().createAd("YOUR_PAUSED_AD_UNIT_ID", AdUnit.AdType.MediumRectangle, (RelativeLayout)getView().findViewById(R.id.gamePaused_ad));
    }

    //***********************************************************************************************
    //* Method : Called before the dialog is active
    //***********************************************************************************************
    @Override
    protected void onDialogActivating()
    {
        super.onDialogActivating();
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
        // Passes false, unlike the main-view banner in DialogManagerFree, which passes true.
        if (m_AdUnit != null)
           AdManager2.getInstance().deactivateUnit(m_AdUnit, false);
    }
    
}
