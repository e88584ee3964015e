// Stand-in for the ad service (the real ad library is not part of this project). No consent is
// needed, banners are shown nowhere, the interstitial is never ready, and nothing uses the network.
package se.braravo.android.ads;

/**
 * Stand-in: a handle for an ad unit that shows nothing.
 */
public class AdUnitProxy
{
}
