/*
 * Displays the help layout, loads a banner ad into its ad container and gives the top heading the
 * typeface supplied by the shared RefrenceWrapper.
 */
package com.syvatec.mathworkout;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdSize;
import com.myrias.handler.AdsHandler;
import com.myrias.handler.RefrenceWrapper;

public class HelpScreen extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.helpscreen);
          AdsHandler.showSmallAd(this, AdSize.BANNER, (RelativeLayout)findViewById(R.id.adsHelpScreen));
          screenInit();
    }
	private void screenInit() {
		// The wrapper is looked up statically here rather than kept in a field, since only this
		// one typeface call needs it.
		RefrenceWrapper refrenceWrapper=RefrenceWrapper.getRefrenceWrapper(this);
		TextView topHelp=(TextView) findViewById(R.id.topHelp);
		topHelp.setTypeface(refrenceWrapper.getTypeface(this));
	}
}
