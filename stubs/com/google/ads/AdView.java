// Stand-in for the old AdMob SDK's AdView: no registry serves that SDK and there is no ad service
// here, so a load fills nothing and the view stays empty.
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * The view that holds a banner or box ad in a screen's ad place, keeping the ad's room.
 */
public class AdView extends RelativeLayout implements Ad {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (adSize.width * density));
		setMinimumHeight((int) (adSize.height * density));
	}

	public void loadAd(AdRequest adRequest) {
	}
}
