// Stand-in for the ad service (the real ad library is not part of this project). No consent is
// needed, banners are shown nowhere, the interstitial is never ready, and nothing uses the network.
package se.braravo.android.ads;

public interface InterstitialUnitListener
{
	public void onInterstitialClosed();
}
