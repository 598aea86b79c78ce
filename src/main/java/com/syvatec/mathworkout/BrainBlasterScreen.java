/*
 * Runs a brain-blast round. A start number from 8 to 14 is shown, and after a 4-second delay a
 * timer ticks every 100 ms on the UI thread. At the start of each step the timer shows a random
 * "Add" or "Multiply" with an operand from 2 to 6 and applies it to the running answer, then
 * raises the progress bar to 100, which takes about 10 seconds. Once the step counter reaches the
 * game handler's brain level, the answer and its digit count are stored and GameScreenBrain opens.
 * Next skips the rest of a step, and pausing stops the timer.
 */
package com.syvatec.mathworkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.AdSize;
import com.myrias.handler.AdsHandler;
import com.myrias.handler.RefrenceWrapper;

import java.util.Timer;
import java.util.TimerTask;

public class BrainBlasterScreen extends Activity {

	private int count = 0;
	private Handler mHandler;

	private Timer mTimer;

	private boolean isRunning = false;
	/**
	 * handlerFlag gates the Next button; it and isRunning both become true only when the start
	 * delay ends.
	 */
	private boolean handlerFlag = false;

	private int progress = 0;
	private int answer = 20;
	private TextView quesText;
	private RefrenceWrapper refrenceWrapper;

	private SeekBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brainblaster);
		refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
		// The previous round's answer and size are cleared here; they are set again only when this
		// round finishes.
		refrenceWrapper.getgameHandler().setAnsSize(0);
		refrenceWrapper.getgameHandler().setGameAnswer(0);
		mHandler = new Handler();
		AdsHandler.showSmallAd(this, AdSize.BANNER,
				(RelativeLayout) findViewById(R.id.adsBrainScreen));
		screenInit();
		mHandler.postDelayed(handlerRunnable,
				4000L);
	}

	/**
	 * init the screen attributes
	 */
	private void screenInit() {
		quesText = (TextView) findViewById(R.id.quesText);
		answer = getRandomVal(14, 8);
		quesText.setText("" + answer);

		progressBar = (SeekBar) findViewById(R.id.seekBarProgress);
		progressBar.setClickable(false);

		progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});

		TextView nextButton = (TextView) findViewById(R.id.nextButton);
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(
						BrainBlasterScreen.this,
						"mathworkout_sound")))
					refrenceWrapper.getSoundManager().playSound(3);

				// Presses during the 4-second start delay are ignored.
				if (handlerFlag) {
					if (count < refrenceWrapper.getgameHandler()
							.getBrainLevel()) {
						// Resetting progress to 0 makes the next tick show a new operation at
						// once.
						progress = 0;
						count++;
					} else {
						if (mTimer != null) {
							mTimer.cancel();
							mTimer.purge();
						}
						refrenceWrapper
								.getgameHandler()
								.setAnsSize(("" + answer).length());
						refrenceWrapper.getgameHandler().setGameAnswer(
								answer);
						Intent intent = new Intent(BrainBlasterScreen.this,
								GameScreenBrain.class);
						finish();
						startActivity(intent);
					}
				}
			}
		});

	}

	/**
	 * hides the start text and starts the question timer
	 */
	Runnable handlerRunnable = new Runnable() {

		public void run() {
			handlerFlag = true;
			TextView txtView = (TextView) findViewById(R.id.startwithtext);
			txtView.setVisibility(View.INVISIBLE);
			isRunning = true;
			startTimer();
		}
	};

	/**
	 * start timer function
	 */
	private void startTimer() {
		mTimer = new Timer("ProgressTimer");
		mTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so the view updates are posted to the
				// UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (progress == 0) {
							progress++;
							quesText.setText("" + getValue());
							progressBar.setProgress(progress);
						} else if (progress < 100) {
							progress++;
							progressBar.setProgress(progress);
						} else {
							// With brain level L there are L+1 operations: for L = 2, steps 1 and
							// 2 raise count to 1 and 2, and when step 3 ends count is no longer
							// below 2, so the round finishes.
							if (count < refrenceWrapper.getgameHandler()
									.getBrainLevel()) {
								progress = 0;
								count++;
							} else {
								if (mTimer != null) {
									mTimer.cancel();
									mTimer.purge();
								}
								refrenceWrapper
										.getgameHandler()
										.setAnsSize(("" + answer).length());
								refrenceWrapper.getgameHandler()
										.setGameAnswer(answer);
								Intent intent = new Intent(
										BrainBlasterScreen.this,
										GameScreenBrain.class);
								finish();
								startActivity(intent);
							}
						}
					}
				});
			}
		}, 0, 100);

	}

	/**
	 * picks a random operation and operand, applies it to the answer
	 * 
	 * @return : text of the operation to show
	 */
	private String getValue() {
		int sign = getRandomVal(2, 1);
		String txt = "";
		int value = getRandomVal(6, 2);

		switch (sign) {
		case 1:
			txt = "Add";
			answer += value;
			break;
		case 2:
			txt = "Multiply";
			answer *= value;
			break;
		default:
			break;
		}
		return txt + "  " + value;
	}

	/**
	 * get random value between params
	 * 
	 * @param max
	 *            : max value
	 * @param min
	 *            : min value
	 * @return : returns value between min and max
	 */
	private int getRandomVal(int max, int min) {
		// Math.random() is in [0,1) and the cast truncates, so (14, 8) gives [8,15) and then 8 to
		// 14 inclusive, and (2, 1) gives 1 or 2.
		return (int) ((Math.random() * (max - min + 1)) + min);
	}

	protected void onResume() {
		// Restarts only after the start delay has passed. Otherwise the start delay, which onPause
		// removes, runs again. progress and count are kept.
		if (isRunning)
			startTimer();
		else {
			mHandler.removeCallbacks(handlerRunnable);
			mHandler.postDelayed(handlerRunnable, 4000L);
		}
		super.onResume();
	}

	protected void onPause() {
		// Removing the pending start keeps it from firing while paused; onResume posts it again.
		mHandler.removeCallbacks(handlerRunnable);
		stopTimer();
		super.onPause();
	}

	/**
	 * stop the timer
	 */
	private void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		System.gc();
	}

	@Override
	public void onBackPressed() {
		mHandler.removeCallbacks(handlerRunnable);
		stopTimer();
		// With count at the level, any later finished step or Next press takes the finishing
		// branch.
		count = refrenceWrapper.getgameHandler().getBrainLevel();
		super.onBackPressed();
	}
}
