/*
 * Takes a numeric answer from an on-screen keypad, compares it with the answer held in the shared
 * game handler, and plays a bouncing tick or cross before moving on. Keys are disabled while an
 * animation runs. A right answer opens BrainResult when its animation ends, while wrong answers
 * are allowed until ansAttempt reaches zero. RightThread and WrongThread do nothing off the main
 * thread beyond posting their animation through runOnUiThread.
 */
package com.syvatec.mathworkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.myrias.handler.RefrenceWrapper;

public class GameScreenBrain extends Activity implements View.OnClickListener{

	private RefrenceWrapper refrenceWrapper;
	private TextView ansText;
	/**
	 * Number of wrong full-length answers allowed before the result screen opens.
	 */
	private int ansAttempt = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamescreenbrain);
		refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
		// A game mode of -1 ends this activity straight away.
		if(refrenceWrapper.getgameHandler().getGameMode() == -1){
			finish();
			System.gc();
		}
		screenInit();
	}
	
	private void screenInit() {
		LinearLayout keyLayout;
		LinearLayout layout;
		TextView view;
		keyLayout = (LinearLayout) findViewById(R.id.keyLayout2);
		// The keypad is three rows of three keys plus a fourth row of two; only these eleven get
		// the listener.
		for (int i = 0; i < 3; i++) {
			layout = (LinearLayout) keyLayout.getChildAt(i);
			for (int j = 0; j < 3; j++) {
				view = (TextView) layout.getChildAt(j);
				view.setOnClickListener(this);
			}
		}
		layout = (LinearLayout) keyLayout.getChildAt(3);
		view = (TextView) layout.getChildAt(0);
		view.setOnClickListener(this);
		view = (TextView) layout.getChildAt(1);
		view.setOnClickListener(this);
		ansText = (TextView)findViewById(R.id.answerText2);
	}
	@Override
	public void onClick(View v) {
		if("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(this, "mathworkout_sound")))
			refrenceWrapper.getSoundManager().playSound(4);
		TextView view = (TextView)v;
		if(view.getText().toString().equalsIgnoreCase("Delete")){
			ansText.setText("");
		}else{
			// Parsing and re-appending turns the key label into digits, so any label other than
			// Delete must be numeric.
			ansText.append(""+Integer.parseInt(view.getText().toString()));
			checkAnswer(ansText.getText().toString());
		}
	}
	private void checkAnswer(String string) {
		int ans = Integer.parseInt(string);
		if(ans == refrenceWrapper.getgameHandler().getGameAnswer()){
			// Keys are locked before the animation starts so no further input is checked against
			// the same answer.
			stopClick();
			new RightThread().start();
		}else{
			// A wrong entry counts only when it has at least as many digits as the answer: with
			// answer 42, a typed 4 waits and 47 is wrong.
			if(ans != refrenceWrapper.getgameHandler().getGameAnswer() && refrenceWrapper.getgameHandler().getAnsSize() <= (""+ans).length() && ansAttempt >0 ){
				stopClick();
				new WrongThread().start();
			}
		}
	}
	class RightThread extends Thread{
		public void run() {
			runOnUiThread(new Runnable() {
				
				public void run() {
					final ImageView right = (ImageView)findViewById(R.id.rightCorner2);
					// Scales from 100% to 125% about the image centre for 500 ms with a bounce.
					ScaleAnimation animation = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(500);
					animation.setInterpolator(new BounceInterpolator());
					animation.setAnimationListener(new Animation.AnimationListener() {
						
						public void onAnimationStart(Animation animation) {
							right.setVisibility(View.VISIBLE);
							stopClick();
						}
						
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						// After the tick the result screen replaces this one, and the keys stay
						// locked.
						public void onAnimationEnd(Animation animation) {
							stopClick();
							right.setVisibility(View.INVISIBLE);
							Intent intent = new Intent(GameScreenBrain.this, BrainResult.class);
							startActivity(intent);
							finish();
						}
					});
					right.startAnimation(animation);
				}
			});
			super.run();
		}
	}
	class WrongThread extends Thread{
		public void run() {
			runOnUiThread(new Runnable() {
				
				public void run() {
					final ImageView wrong = (ImageView)findViewById(R.id.wrongCorner2);
					ScaleAnimation animation = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(500);
					animation.setInterpolator(new BounceInterpolator());
					animation.setAnimationListener(new Animation.AnimationListener() {
						
						public void onAnimationStart(Animation animation) {
							wrong.setVisibility(View.VISIBLE);
							stopClick();
						}
						
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						public void onAnimationEnd(Animation animation) {
							wrong.setVisibility(View.INVISIBLE);
							ansText.setText("");
							startClick();
							// The attempt is spent only after the cross finishes and the keys are
							// back; reaching zero goes straight to BrainResult.
							ansAttempt--;
							if(ansAttempt <= 0){
								Intent intent = new Intent(GameScreenBrain.this, BrainResult.class);
								startActivity(intent);
								finish();
							}
						}
					});
					wrong.startAnimation(animation);
				}
			});
			super.run();
		}
	}
	
	private void stopClick(){
		LinearLayout keyLayout;
		LinearLayout layout;
		TextView view;
		keyLayout = (LinearLayout) findViewById(R.id.keyLayout2);
		for (int i = 0; i < 3; i++) {
			layout = (LinearLayout) keyLayout.getChildAt(i);
			for (int j = 0; j < 3; j++) {
				view = (TextView) layout.getChildAt(j);
				view.setClickable(false);
			}
		}
		layout = (LinearLayout) keyLayout.getChildAt(3);
		view = (TextView) layout.getChildAt(0);
		view.setClickable(false);
		view = (TextView) layout.getChildAt(1);
		view.setClickable(false);
	}
	
	private void startClick(){
		LinearLayout keyLayout;
		LinearLayout layout;
		TextView view;
		keyLayout = (LinearLayout) findViewById(R.id.keyLayout2);
		for (int i = 0; i < 3; i++) {
			layout = (LinearLayout) keyLayout.getChildAt(i);
			for (int j = 0; j < 3; j++) {
				view = (TextView) layout.getChildAt(j);
				view.setClickable(true);
			}
		}
		layout = (LinearLayout) keyLayout.getChildAt(3);
		view = (TextView) layout.getChildAt(0);
		view.setClickable(true);
		view = (TextView) layout.getChildAt(1);
		view.setClickable(true);
	}
}
