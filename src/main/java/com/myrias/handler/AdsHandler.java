/*
 * Both public methods pass their layout to showAd, which builds an AdView of the given size with
 * StoreType's unit id, adds it to the layout and then requests an ad; they differ only in the
 * layout type they accept.
 */
package com.myrias.handler;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Puts an ad view into a screen's ad place and asks it for an ad.
 */
public class AdsHandler {

	public static void showSmallAd(Activity activity, AdSize adSize, RelativeLayout layout) {
		showAd(activity, adSize, layout);
	}

	public static void showLargeAd(Activity activity, AdSize adSize, LinearLayout layout) {
		showAd(activity, adSize, layout);
	}

	/**
	 * Taking a ViewGroup lets the RelativeLayout and LinearLayout callers share one path.
	 */
	private static void showAd(Activity activity, AdSize adSize, ViewGroup layout) {
		AdView adView = new AdView(activity, adSize, StoreType.smallAdId);
		layout.addView(adView);
		adView.loadAd(new AdRequest());
	}
}
