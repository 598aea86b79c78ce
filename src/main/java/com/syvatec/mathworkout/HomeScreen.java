/*
 * Runs the main menu, where six text buttons launch a game or the help screen, first recording a
 * numeric game mode on the shared game handler for later screens to read. Pressing Back toggles an
 * exit overlay that holds a large ad and continue, home and review buttons, and while it is up the
 * menu buttons are made unclickable. A sound toggle stores "yes" or "no" under mathworkout_sound,
 * and taps in the menu and overlay play sound 3 only when that value is "yes". An interstitial ad
 * is loaded at start and shown, if ready, when the user leaves through the home button.
 */
package com.syvatec.mathworkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.doubleclick.DfpInterstitialAd;
import com.syvatec.apppromolib.PromoInit;
import com.myrias.handler.AdsHandler;
import com.myrias.handler.RefrenceWrapper;
import com.myrias.handler.ReviewHandler;
import com.myrias.handler.StoreType;

public class HomeScreen extends Activity implements View.OnClickListener {
	private RefrenceWrapper refrenceWrapper;
	/**
	 * True while the exit overlay is showing; onBackPressed and the overlay buttons flip it
	 * together with the overlay's visibility.
	 */
	private boolean onExit=false;
	private LinearLayout exitLayout;
	/**
	 * Holds the value read in soundHandle and is not refreshed when the toggle later changes the
	 * stored value.
	 */
	private String soundValue;
	private DfpInterstitialAd interstial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.homescreen);
          refrenceWrapper=RefrenceWrapper.getRefrenceWrapper(this);
          AdsHandler.showSmallAd(this, AdSize.BANNER, (RelativeLayout)findViewById(R.id.adsHomeScreen));
          AdsHandler.showLargeAd(this, AdSize.IAB_MRECT, (LinearLayout)findViewById(R.id.exitAds));
          screenInit();
          onExitMethod();
          // The interstitial is loaded up front, so it may already be ready by the time the home
          // button in the exit overlay checks isReady.
          interAds();
          new PromoInit(this,StoreType.getTrueValue());
    }
	private void interAds() {
	    AdRequest adRequest = new AdRequest();
	    interstial = new DfpInterstitialAd(this,StoreType.smallAdId);
	    interstial.loadAd(adRequest);
	    interstial.setAdListener(new AdListener(){
	    	public void onDismissScreen (Ad ad){
	    		
	    	}
	    	
	    	public void onFailedToReceiveAd (Ad ad, AdRequest.ErrorCode errorCode){
	    		
	    	}
	    	
	    	// If the user taps through the ad and leaves the app, the menu is closed as well.
	    	public void onLeaveApplication (Ad ad){
	    		finish();
	    	}
	    	
	    	public void onPresentScreen (Ad ad){
	    		
	    	}
	    	
	    	public void onReceiveAd (Ad ad){
	    		
	    	}
	    });
	}
	private void screenInit() {
		TextView headerText=(TextView) findViewById(R.id.headerHomescreen);
		headerText.setTypeface(refrenceWrapper.getTypeface(this));
		TextView btnArcade=(TextView) findViewById(R.id.btnArcade);
		btnArcade.setClickable(true);
		btnArcade.setOnClickListener(this);
		TextView btnBrain=(TextView) findViewById(R.id.btnBrain);
		btnBrain.setClickable(true);
		btnBrain.setOnClickListener(this);
		TextView btnBubble=(TextView) findViewById(R.id.btnBubble);
		btnBubble.setClickable(true);
		btnBubble.setOnClickListener(this);
		TextView btnChallenge=(TextView) findViewById(R.id.btnChallenge);
		btnChallenge.setClickable(true);
		btnChallenge.setOnClickListener(this);
		TextView btnTable=(TextView) findViewById(R.id.btnTable);
		btnTable.setClickable(true);
		btnTable.setOnClickListener(this);
		TextView btnHelp=(TextView) findViewById(R.id.btnHelp);
		btnHelp.setClickable(true);
		btnHelp.setOnClickListener(this);
		soundHandle();
	}
	@Override
	public void onClick(View v) {
		// The sound setting is read from storage on every click, so a change made with the toggle
		// takes effect on the next tap.
		if ("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(this, "mathworkout_sound"))){
			refrenceWrapper.getSoundManager().playSound(3);
		 }
		if (v.getId()==R.id.btnArcade){
			arcadeMethod();
		}else if (v.getId()==R.id.btnChallenge){
			challengeMethod();
		}else if (v.getId()==R.id.btnHelp){
			helpMethod();
		}else if (v.getId()==R.id.btnTable){
			tableMethod();
		}else if (v.getId()==R.id.btnBubble){
			bubbleMethod();
		}else if (v.getId()==R.id.btnBrain){
			brainMethod();
		}
		
		
	}
	private void brainMethod() {
		// Each launcher sets its mode before startActivity so the next screen sees it: 10 here,
		// and 9, 8, 6 and 5 for bubble, table, challenge and arcade. Help sets no mode, and the
		// menu stays open underneath because none of these call finish.
		refrenceWrapper.getgameHandler().setGameMode(10);
		Intent i =new Intent(this,BrainLevel.class);
		startActivity(i);
	}
	private void bubbleMethod() {
		refrenceWrapper.getgameHandler().setGameMode(9);
		Intent i =new Intent(this,BubbleScreen.class);
		startActivity(i);
	}
	private void tableMethod() {
		refrenceWrapper.getgameHandler().setGameMode(8);
		Intent i =new Intent(this,TableMaster.class);
		startActivity(i);
	}
	private void helpMethod() {
        Intent i =new Intent(this,HelpScreen.class);
		startActivity(i);
	}
	private void challengeMethod() {
		refrenceWrapper.getgameHandler().setGameMode(6);
		Intent i =new Intent(this,GameChallengeScreen.class);
		startActivity(i);
	}
	private void arcadeMethod() {
		refrenceWrapper.getgameHandler().setGameMode(5);
		Intent i =new Intent(this,ArcadeScreen.class);
		startActivity(i);
	}
	private void onExitMethod() {
		exitLayout=(LinearLayout)findViewById(R.id.exitLayout);
		  Button homeButton=(Button)findViewById(R.id.homeButton);
		  homeButton.setOnClickListener(exitListner);
		  Button reVuButton=(Button)findViewById(R.id.reVuBtn);
		  reVuButton.setOnClickListener(exitListner);
		  Button conButton=(Button)findViewById(R.id.continueButton);
		  conButton.setOnClickListener(exitListner);
	}
	 /**
	  * Handles the three overlay buttons: continue undoes what onBackPressed did, home leaves the
	  * app, and review hands off to ReviewHandler while the overlay stays up.
	  */
	 View.OnClickListener exitListner=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(HomeScreen.this, "mathworkout_sound"))){
					refrenceWrapper.getSoundManager().playSound(3);
				}
				if (v.getId()==R.id.continueButton){
					onExit=false;
					exitLayout.setVisibility(View.GONE);
					startClick();
				}else if (v.getId()==R.id.homeButton){
					onExit=true;
					// The interstitial is shown only once it has finished loading, and finish runs
					// either way, so the menu closes whether or not an ad appears.
					if (interstial.isReady())
					    interstial.show();
					finish();
					System.gc();
				}else if (v.getId()==R.id.reVuBtn){
					ReviewHandler.startReview(HomeScreen.this);
				};
				
			}
		};
	@Override
	 public void onBackPressed(){
		 // Back alternates: the first press shows the overlay and disables the menu buttons, and
		 // the second hides it and re-enables them, so Back alone never closes the menu; only the
		 // home button does.
		 if (onExit){
			 onExit=false;//continue
			 exitLayout.setVisibility(View.GONE);
			 startClick();
		 }else{
			 onExit=true;//exit
			 exitLayout.setVisibility(View.VISIBLE);
			 stopClick();
		 }
	 }
	/**
	 * The buttons are looked up again by id rather than held in fields; stopClick mirrors this
	 * with false.
	 */
	private void startClick() {
		TextView btnArcade=(TextView) findViewById(R.id.btnArcade);
		btnArcade.setClickable(true);
		TextView btnBrain=(TextView) findViewById(R.id.btnBrain);
		btnBrain.setClickable(true);
		TextView btnBubble=(TextView) findViewById(R.id.btnBubble);
		btnBubble.setClickable(true);
		TextView btnChallenge=(TextView) findViewById(R.id.btnChallenge);
		btnChallenge.setClickable(true);
		TextView btnTable=(TextView) findViewById(R.id.btnTable);
		btnTable.setClickable(true);
		TextView btnHelp=(TextView) findViewById(R.id.btnHelp);
		btnHelp.setClickable(true);
	}
	private void stopClick() {
		TextView btnArcade=(TextView) findViewById(R.id.btnArcade);
		btnArcade.setClickable(false);
		TextView btnBrain=(TextView) findViewById(R.id.btnBrain);
		btnBrain.setClickable(false);
		TextView btnBubble=(TextView) findViewById(R.id.btnBubble);
		btnBubble.setClickable(false);
		TextView btnChallenge=(TextView) findViewById(R.id.btnChallenge);
		btnChallenge.setClickable(false);
		TextView btnTable=(TextView) findViewById(R.id.btnTable);
		btnTable.setClickable(false);
		TextView btnHelp=(TextView) findViewById(R.id.btnHelp);
		btnHelp.setClickable(false);
	}
	private void soundHandle() {
		soundValue=refrenceWrapper.getRecordStore(this, "mathworkout_sound");
		RelativeLayout soundLayout=(RelativeLayout) findViewById(R.id.soundHandle);
		soundLayout.setOnClickListener(soundListner);
		Log.e("First Sound", ""+soundValue);
		// Null means nothing has been stored yet; neither icon is changed in that case, and "yes"
		// is written as the default below.
		if (soundValue!=null){
			if (soundValue.equalsIgnoreCase("no")){
				ImageView sOff=(ImageView) findViewById(R.id.soundOff);
				sOff.setVisibility(View.VISIBLE);
				ImageView sOn=(ImageView) findViewById(R.id.soundOn);
				sOn.setVisibility(View.INVISIBLE);
			}else if (soundValue.equalsIgnoreCase("yes")){
				ImageView sOn=(ImageView) findViewById(R.id.soundOn);
				// Only the on icon is made visible here; the off icon keeps whatever visibility
				// the layout gives it.
				sOn.setVisibility(View.VISIBLE);
			}
		}
		if (soundValue==null){
			refrenceWrapper.addRecordStore(this,"mathworkout_sound", "yes");
		}
	}
	View.OnClickListener soundListner=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			soundFunction();
		}
	};
	private void soundFunction() {
		ImageView sOn=(ImageView) findViewById(R.id.soundOn);
		ImageView sOff=(ImageView) findViewById(R.id.soundOff);
		// The visible icon serves as the current state, so if neither icon is visible a tap does
		// nothing.
		if (sOn.getVisibility()==View.VISIBLE){
			sOn.setVisibility(View.INVISIBLE);
			sOff.setVisibility(View.VISIBLE);
			soundOff();
		}else if (sOff.getVisibility()==View.VISIBLE){
			sOn.setVisibility(View.VISIBLE);
			sOff.setVisibility(View.INVISIBLE);
			soundOn();
		}
		
	}
	private void soundOn(){
		refrenceWrapper.addRecordStore(this,"mathworkout_sound", "yes");
	}
	private void soundOff(){
		refrenceWrapper.addRecordStore(this,"mathworkout_sound", "no");
	}
	
	
}
