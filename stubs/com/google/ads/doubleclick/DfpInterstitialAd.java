// Stand-in for the old AdMob SDK's DfpInterstitialAd: no registry serves that SDK and there is no
// ad service here, so no ad is ever ready.
package com.google.ads.doubleclick;

import android.app.Activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

/**
 * A full-screen ad that is loaded early and shown later.
 */
public class DfpInterstitialAd implements Ad {

	public DfpInterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
