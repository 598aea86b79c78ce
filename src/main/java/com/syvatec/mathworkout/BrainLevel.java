/*
 * Difficulty screen. The Next button plays a sound if it is enabled, maps the checked radio button
 * to a brain level on the shared game handler, then starts BrainBlasterScreen and finishes itself.
 * BrainBlasterScreen compares its step counter against that level to decide when the round ends.
 */
package com.syvatec.mathworkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdSize;
import com.myrias.handler.AdsHandler;
import com.myrias.handler.RefrenceWrapper;

public class BrainLevel extends Activity {

	private RefrenceWrapper refrenceWrapper;
	private RadioGroup radioLevel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brainlevel);
		refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);

		AdsHandler.showSmallAd(this, AdSize.BANNER,
				(RelativeLayout) findViewById(R.id.adsBrainLevel));

		screenInit();
	}

	/**
	 * init the screen attributes
	 */
	private void screenInit() {
		TextView headText = (TextView) findViewById(R.id.header_title);
		headText.setTypeface(refrenceWrapper.getTypeface(this));

		radioLevel = (RadioGroup) findViewById(R.id.radioGroupLevel);

		TextView nextBtn = (TextView) findViewById(R.id.brainnext);
		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(
						BrainLevel.this, "mathworkout_sound")))
					refrenceWrapper.getSoundManager().playSound(3);
				exitScreen();
			}
		});
	}

	/**
	 * start the brain blaster game
	 */
	private void exitScreen() {

		int selectedId = radioLevel.getCheckedRadioButtonId();
		RadioButton radioBtn = (RadioButton) findViewById(selectedId);
		// Matching uses the button's shown text, compared without case against the string
		// resources, so the labels must equal those strings.
		String value = radioBtn.getText().toString();

		if (value.equalsIgnoreCase(getResources()
				.getString(R.string.easy_level))) {
			// If the label matches none of the branches, the brain level already on the handler
			// stays in place.
			refrenceWrapper.getgameHandler().setBrainLevel(61);
		} else if (value.equalsIgnoreCase(getResources().getString(
				R.string.med_level))) {
			refrenceWrapper.getgameHandler().setBrainLevel(62);
		} else if (value.equalsIgnoreCase(getResources().getString(
				R.string.hard_level))) {
			refrenceWrapper.getgameHandler().setBrainLevel(63);
		}

		Intent intent = new Intent(this, BrainBlasterScreen.class);
		startActivity(intent);
		finish();
	}
}
