/*
 * Shows a 10 by 4 grid of level tiles, numbers them 1 to 40, and unlocks those up to the saved
 * current_level; tapping an unlocked one stores that level in the game handler and opens
 * GameScreen. screenInit must run before setImage, which reads the Integer tags it assigns.
 */
package com.syvatec.mathworkout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdSize;
import com.myrias.handler.AdsHandler;
import com.myrias.handler.RefrenceWrapper;

public class GameChallengeScreen extends Activity implements View.OnClickListener{
	private RefrenceWrapper refrenceWrapper;
	private int currentLevel = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.challenge_screen);
		refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
		AdsHandler.showSmallAd(this, AdSize.BANNER, (RelativeLayout)findViewById(R.id.adsChallenge));
		String current = refrenceWrapper.getRecordStore(this, "current_level");
		// With no saved level, "1" is stored and currentLevel keeps its default of 1.
		if (current == null) {
			refrenceWrapper.addRecordStore(this, "current_level", "1");
		}else{
			currentLevel = Integer.parseInt(current);
		}
		screenInit();
		setImage();
	}

	private void setImage() {
		FrameLayout image;
		LinearLayout secondLevel;
		TextView text;
		LinearLayout levelLayout = (LinearLayout)findViewById(R.id.innerlevelLayout);
		for(int i=0;i<10;i++){
			secondLevel = (LinearLayout)levelLayout.getChildAt(i);
			for(int j = 0;j < 4;j++){
				image = (FrameLayout)secondLevel.getChildAt(j);
				// A tile unlocks when its number is at most currentLevel: with level 3, tiles 1 to
				// 3 get their number, colour, background and listeners.
				if(((Integer)image.getTag()).intValue() <= currentLevel){
					text = (TextView) image.getChildAt(0);
					text.setText(""+image.getTag());
					text.setTag(""+image.getTag());
					text.setTextColor(Color.parseColor("#008396"));
					image.setBackgroundResource(R.drawable.unlook);
					// Both the tile and its text take clicks, so a tap on either reaches onClick.
					text.setClickable(true);
					text.setOnClickListener(this);
					image.setClickable(true);
					image.setOnClickListener(this);
				}
			}
		}
	}

	private void screenInit() {
		FrameLayout image;
		LinearLayout secondLevel;
		LinearLayout levelLayout = (LinearLayout)findViewById(R.id.innerlevelLayout);
		int tempNumber = 1;
		for(int i=0;i<10;i++){
			secondLevel = (LinearLayout)levelLayout.getChildAt(i);
			for(int j = 0;j < 4;j++){
				image = (FrameLayout)secondLevel.getChildAt(j);
				// Numbers run row by row: row 0 gets 1 to 4, row 1 gets 5 to 8.
				image.setTag(tempNumber);
				tempNumber++;
			}
		}
	}
	@Override
	public void onClick(View v) {
		if("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(this, "mathworkout_sound")))
			refrenceWrapper.getSoundManager().playSound(3);
		// Both the level tile (Integer tag) and its text (String tag) carry the level number
		int level = Integer.parseInt("" + v.getTag());
		refrenceWrapper.getgameHandler().setCurrentGameLevel(level);
		Intent intent = new Intent(this, GameScreen.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
}
