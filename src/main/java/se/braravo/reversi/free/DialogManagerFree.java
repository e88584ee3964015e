/*
 * Extends the Reversi dialog manager with a banner ad on the main view and an interstitial shown
 * between games, driving both through the AdManager2 singleton. The banner is activated when the
 * view is shown, on resume, after the results view opens and when the quit question closes, and
 * deactivated when the view hides, when the quit question opens and before an interstitial plays.
 * After the results view closes the game engine is reset, then either the interstitial is shown
 * and show() waits for onInterstitialClosed, or show() runs at once. On resume, pending consent
 * work is handled before the banner is activated.
 */
package se.braravo.reversi.free;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import se.braravo.android.ads.AdManager2;
import se.braravo.android.ads.AdUnit;
import se.braravo.android.ads.AdUnitProxy;
import se.braravo.android.ads.InterstitialUnitListener;
import se.braravo.android.ads.InterstitialUnitProxy;
import se.braravo.android.gui.DialogFactory;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.ReversiDialogManager;

public class DialogManagerFree extends ReversiDialogManager implements InterstitialUnitListener
{
    private AdUnitProxy m_AdUnit;
    private InterstitialUnitProxy m_Interstitial;

    //***********************************************************************************************
    //* Constructor
    //***********************************************************************************************
    public DialogManagerFree(Activity activity, ViewAnimator viewAnimator, FrameLayout popupView, RelativeLayout mainView, DialogFactory dialogFactory, GameContext gameContext)
    {
        super(activity, viewAnimator, popupView, mainView, dialogFactory, gameContext);
        // The interstitial is created once per manager; its three numeric arguments evaluate to
        // 60.0, 120.0 and 2400.0.
        m_Interstitial = AdManager2.getInstance().createInterstitial("YOUR_INTERSTITIAL_AD_UNIT_ID", 1.0 * 60.0, 2.0 * 60.0, 40.0 * 60.0);
        // The banner goes into the view with id mainDialog_ad inside mainView; the cast throws
        // ClassCastException if that view is not a RelativeLayout.
        m_AdUnit = AdManager2.getInstance().createAd("YOUR_BANNER_AD_UNIT_ID", AdUnit.AdType.Banner, (RelativeLayout)mainView.findViewById(R.id.mainDialog_ad));
    }

    //***********************************************************************************************
    //* Method : To be called when we resume the game
    //***********************************************************************************************
    public void dialogResumed()
    {
        //Activate the ad unit
        if (AdManager2.getInstance().needsToCheckConsent())
        {
            // When consent must be rechecked, only the recheck runs and the banner is not
            // activated on this resume; the other hooks can still activate it later.
            AdManager2.getInstance().recheckConsent();
        }
        else if (AdManager2.getInstance().needsToCollectConsent())
        {
            // The banner is activated only from onConsentCollected; if the consent dialog fails to
            // load, it stays inactive until another hook activates it.
            AdManager2.getInstance().openGatherConsentFlow(new AdManager2.ConsentFlowListener()
            {
                @Override
                public void onConsentCollected()
                {
                    AdManager2.getInstance().activateUnit(m_AdUnit);
                }

                @Override
                public void onFailedToLoadConsentDialog()
                {
                }

                // Choosing ad-free opens the store page for the package named in
                // R.string.marketLink and then finishes this activity, ending the game.
                @Override
                public void onUserPrefersAdFree()
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("market://details?id=" + getActivity().getString(R.string.marketLink)));
                    getActivity().startActivity(browserIntent);
                    getActivity().finish();
                }
            });
        }
        else
        {           
            // Consent needs no work here, so the banner is activated directly; the null check
            // covers createAd returning no unit.
            if (m_AdUnit != null)
               AdManager2.getInstance().activateUnit(m_AdUnit);
        }
    } 

    //***********************************************************************************************
    //* Method : Called when the view becomes active or inactive
    //* Param : isShown - True if the view is now active, else false
    //***********************************************************************************************
    @Override
    protected void visibilityChanged(boolean isShown)
    {
        if (isShown)
        {
            if (m_AdUnit != null)
               AdManager2.getInstance().activateUnit(m_AdUnit);
        }
        else
        {
            // The main banner is deactivated with true here and in the other hooks, whereas the
            // popup ads pass false.
            if (m_AdUnit != null)
               AdManager2.getInstance().deactivateUnit(m_AdUnit, true);
        }
        super.visibilityChanged(isShown);
    }
    
    //***********************************************************************************************
    //* Method : Called after the results view has opened
    //***********************************************************************************************
    @Override
    protected void onResultsViewOpened()
    {
        super.onResultsViewOpened();
        if (m_AdUnit != null)
            AdManager2.getInstance().activateUnit(m_AdUnit);
    }

    //***********************************************************************************************
    //* Method : Called after the results view has closed
    //***********************************************************************************************
    @Override
    protected void onResultsViewClosed()
    {
        //First, reset the game engine so that it is ready for a new game
        resetGameEngine();
        //Then show the interstitial if possible
        boolean interstitialShown = false;
        // Both the null check and isReadyToShow must pass; if no interstitial is ready, the flag
        // stays false and the manager is shown at once.
        if ((m_Interstitial != null) && (m_Interstitial.isReadyToShow()))
        {
            if (m_AdUnit != null)
                AdManager2.getInstance().deactivateUnit(m_AdUnit, true);
            // Passing this registers the manager as listener, so on this branch show() is deferred
            // to onInterstitialClosed; the banner is deactivated just before.
            m_Interstitial.show(this);
            interstitialShown = true;
        }
        if (!interstitialShown)
        {
            show();
        }
    }

    //***********************************************************************************************
    //* Method : To be called when the interstitial is closed
    //***********************************************************************************************
    @Override
    public void onInterstitialClosed()
    {
        // Requests a garbage collection after the interstitial, then show() completes the deferred
        // path from onResultsViewClosed.
        System.gc();
        show();
    }

    //***********************************************************************************************
    //* Method : Called when the quit question view opens
    //***********************************************************************************************
    @Override
    public void onQuitQuestionOpened()
    {
        // Paired with onQuitQuestionClosed, which activates the banner again.
        if (m_AdUnit != null)
           AdManager2.getInstance().deactivateUnit(m_AdUnit, true);
    }

    //***********************************************************************************************
    //* Method : Called when the quit question view closes
    //***********************************************************************************************
    @Override
    public void onQuitQuestionClosed()
    {
        if (m_AdUnit != null)
           AdManager2.getInstance().activateUnit(m_AdUnit);
    }

}
