/*
 * Shows the end-of-round summary from the shared game handler: score, attempts, correct answers
 * and a high score kept in the default SharedPreferences. Four text buttons play sound 3 when
 * sound is "yes" and then share a download link, close the screen, open a review, or restart the
 * current mode. Play again picks its target screen from the game mode stored on the handler.
 */
package com.syvatec.mathworkout;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdSize;
import com.myrias.handler.AdsHandler;
import com.myrias.handler.RefrenceWrapper;
import com.myrias.handler.ReviewHandler;
import com.myrias.handler.StoreType;

public class ResultScreen extends Activity implements View.OnClickListener {
    private RefrenceWrapper refrenceWrapper;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.resultscreen);
          refrenceWrapper=RefrenceWrapper.getRefrenceWrapper(this);
          // A mode of -1 closes the screen, but finish only schedules that, so the rest of
          // onCreate still runs and builds the views.
          if (refrenceWrapper.getgameHandler().getGameMode()==-1){
        	  finish();
        	  System.gc();
          }
          AdsHandler.showSmallAd(this, AdSize.BANNER, (RelativeLayout)findViewById(R.id.adsresultScreen));
          screenInit();
    }
	private void screenInit() {
		
		
		TextView pgaText=(TextView) findViewById(R.id.playagain);
		pgaText.setClickable(true);
		pgaText.setOnClickListener(this);
		TextView homeText=(TextView) findViewById(R.id.home);
		homeText.setClickable(true);
		homeText.setOnClickListener(this);
		TextView review=(TextView) findViewById(R.id.reviewus);
		review.setClickable(true);
		review.setOnClickListener(this);
		TextView ssText=(TextView) findViewById(R.id.sharescore);
		ssText.setClickable(true);
		ssText.setOnClickListener(this);
		setValues(ssText);
	}
	private void setValues(TextView mText) {
		TextView myScore=(TextView) findViewById(R.id.myScore);
		myScore.setText(""+refrenceWrapper.getgameHandler().getGameScore());
		TextView highScore=(TextView) findViewById(R.id.highScores);
		highScore.setText(""+getHighScore());
		TextView atmpts=(TextView) findViewById(R.id.atmpts);
		atmpts.setText(""+refrenceWrapper.getgameHandler().getGameAttempts());
		TextView correct=(TextView) findViewById(R.id.corrects);
		correct.setText(""+refrenceWrapper.getgameHandler().getGameCorrect());
	}
	/**
	 * Raises the stored best if this round beat it, then reads it back. With 40 stored, a score of
	 * 55 writes and returns 55, while a score of 30 returns 40; the first run starts from the
	 * default of 0.
	 */
	private int getHighScore(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int hscore=prefs.getInt("game_highscore", 0);
		if (refrenceWrapper.getgameHandler().getGameScore()>hscore){
			SharedPreferences.Editor editor=prefs.edit();
			editor.putInt("game_highscore", refrenceWrapper.getgameHandler().getGameScore());
			// commit writes synchronously, so the read just below sees the new value.
			editor.commit();
			
		}
		hscore=prefs.getInt("game_highscore", 0);
		return hscore;
	}
	@Override
	public void onClick(View v) {
		if ("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(this,"mathworkout_sound"))){
			refrenceWrapper.getSoundManager().playSound(3);
		}
		if (v.getId()==R.id.sharescore){
			shareScore();
		}else if (v.getId()==R.id.home){
			homeMethod();
		}else if (v.getId()==R.id.reviewus){
			
			ReviewHandler.startReview(ResultScreen.this);
			
		}else if (v.getId()==R.id.playagain){
			playAgain();
		}
	}
	/**
	 * Closing returns to whatever activity sits below this one in the back stack.
	 */
	private void homeMethod() {
	      finish();
	}
	/**
	 * Modes 11 to 14 restart in ArcadeScreen and mode 6 in GameChallengeScreen, each closing this
	 * screen; for any other mode the tap has no effect.
	 */
	private void playAgain() {
	    if (refrenceWrapper.getgameHandler().getGameMode()==11){
	    	Intent i=new Intent(this,ArcadeScreen.class);
	    	startActivity(i);
	    	finish();
	    }
		else if (refrenceWrapper.getgameHandler().getGameMode()==12){
			Intent i=new Intent(this,ArcadeScreen.class);
	    	startActivity(i);
	    	finish();
		}
		else if (refrenceWrapper.getgameHandler().getGameMode()==13){
			Intent i=new Intent(this,ArcadeScreen.class);
	    	startActivity(i);
	    	finish();
		}
		else if (refrenceWrapper.getgameHandler().getGameMode()==14){
			Intent i=new Intent(this,ArcadeScreen.class);
	    	startActivity(i);
	    	finish();
		}
		else if (refrenceWrapper.getgameHandler().getGameMode()==6){
			Intent i=new Intent(this,GameChallengeScreen.class);
	    	startActivity(i);
	    	finish();
		}
	}
	/**
	 * Hands a plain-text message with the store link to any app that accepts ACTION_SEND, and this
	 * screen stays open behind it.
	 */
	private void shareScore() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "I am playing an awesome MathWorkout game.Download it from "+StoreType.getShareUrl());
	    startActivity(intent);
		
	}
}
