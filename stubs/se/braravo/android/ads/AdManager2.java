// Stand-in for the ad service (the real ad library is not part of this project). No consent is
// needed, banners are shown nowhere, the interstitial is never ready, and nothing uses the network.
package se.braravo.android.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in: needs no consent (needsConsent, needsToCheckConsent and needsToCollectConsent are
 * false), createAd returns a handle that shows nothing, activate and deactivate do nothing, and the
 * interstitial it creates is never ready.
 */
public class AdManager2
{
	private static AdManager2 sInstance = null;
	
	public interface ConsentFlowListener
	{
		public void onConsentCollected();
		
		public void onFailedToLoadConsentDialog();
		
		public void onUserPrefersAdFree();
	}
	
	public static synchronized AdManager2 getInstance()
	{
		if(sInstance == null)
			sInstance = new AdManager2();
		
		return sInstance;
	}
	
	public void initialize(Activity activity, String appId, String publisherId, boolean arg0, boolean arg1, Object arg2)
	{
	}
	
	public void pause()
	{
	}
	
	public void resume()
	{
	}
	
	public void destroy()
	{
	}
	
	public boolean needsConsent()
	{
		return false;
	}
	
	public boolean needsToCheckConsent()
	{
		return false;
	}
	
	public void recheckConsent()
	{
	}
	
	public boolean needsToCollectConsent()
	{
		return false;
	}
	
	/**
	 * There is no consent to collect, so the listener is told at once that it is collected.
	 */
	public void openGatherConsentFlow(ConsentFlowListener listener)
	{
		if(listener != null)
			listener.onConsentCollected();
	}
	
	public AdUnitProxy createAd(String adUnitId, AdUnit.AdType type, RelativeLayout container)
	{
		return new AdUnitProxy();
	}
	
	public InterstitialUnitProxy createInterstitial(String adUnitId, double arg0, double arg1, double arg2)
	{
		return new InterstitialUnitProxy();
	}
	
	/**
	 * Accepts null.
	 */
	public void activateUnit(AdUnitProxy unit)
	{
	}
	
	public void deactivateUnit(AdUnitProxy unit, boolean arg0)
	{
	}
}
