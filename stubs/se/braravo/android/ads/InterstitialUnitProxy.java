// Stand-in for the ad service (the real ad library is not part of this project). No consent is
// needed, banners are shown nowhere, the interstitial is never ready, and nothing uses the network.
package se.braravo.android.ads;

/**
 * Stand-in: never ready; show() reports the interstitial closed at once.
 */
public class InterstitialUnitProxy
{
	public boolean isReadyToShow()
	{
		return false;
	}
	
	public void show(InterstitialUnitListener listener)
	{
		if(listener != null)
			listener.onInterstitialClosed();
	}
}
