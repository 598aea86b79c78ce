// Stand-in for the old AdMob SDK's AdListener: no registry serves that SDK and there is no ad service here.
package com.google.ads;

/**
 * Told what becomes of an ad.
 */
public interface AdListener {
	public void onReceiveAd(Ad ad);

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

	public void onPresentScreen(Ad ad);

	public void onDismissScreen(Ad ad);

	public void onLeaveApplication(Ad ad);
}
