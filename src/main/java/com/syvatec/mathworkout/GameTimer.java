/*
 * Shows a three-second countdown and then opens GameScreen. A java.util.Timer ticks once a second
 * from onStart, and each tick posts timerUpdate to the UI thread, which writes the current count
 * into the text view and then decrements it. onStop cancels the timer, so no ticks fire while the
 * screen is hidden. The count lives in a field and is never reset, so a stop and restart resumes
 * from where it left off.
 */
package com.syvatec.mathworkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class GameTimer extends Activity {
    private Timer mTimer;
    private TextView timerText;
    /**
     * Counts down from 3, so with ticks at 0, 1, 2 and 3 seconds the text reads 3, 2, 1 and then
     * Go.
     */
    private int gametimervalue=3;  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.gametimer);
          screenInit();
    }

    private void screenInit() {
         timerText=(TextView) findViewById(R.id.gameTimerText);
         mTimer = new Timer("GameTimer");
    }

    @Override
    protected void onStart() {
              startTimerTask();
              super.onStart();
    }
    @Override
    protected void onStop() {
                    stopTimerTask();
                    super.onStop();
    }
    private void stopTimerTask() {
            // A cancelled Timer cannot be scheduled again, so onStart makes a new one.
            if (mTimer!=null){
            	mTimer.cancel();
            	mTimer.purge();
            	mTimer=null;
            }
    }
    private void startTimerTask() {
             if (mTimer==null)
            	 mTimer = new Timer("GameTimer");
             mTimer.scheduleAtFixedRate(new TimerTask() {
                                   public void run() {
                                         runOnUiThread(timerUpdate);
                                         Log.e("scheduler", "My Message");
                                   }
             }, 0, 1000);

    }
    Runnable timerUpdate=new Runnable() {
        @Override
        public void run() {
            // At 0 the timer is cancelled and nulled before moving on, so a tick already queued
            // arrives with -1, finds mTimer null and does not start GameScreen a second time.
            if (gametimervalue<=0){
            	if (mTimer!=null){
            	mTimer.cancel();
            	mTimer.purge();
            	mTimer=null;
            	sendToNextActivity();}
            	
            }
            if (gametimervalue==0){
            	timerText.setText("Go");
            }else{
            timerText.setText(""+gametimervalue);}
            gametimervalue--;
            
        }
    };
	 protected void sendToNextActivity() {
		 Intent i=new Intent(GameTimer.this,GameScreen.class);
		 startActivity(i);
		 finish();
	 }
	/**
	 * Back does nothing, so the countdown cannot be left halfway.
	 */
	@Override
	 public void onBackPressed(){
		 
	 }
}
