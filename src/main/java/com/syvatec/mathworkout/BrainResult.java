/*
 * Result screen shared by the brain-blast and table modes; the game mode on the game handler
 * chooses the replay target and the share text. Four buttons share one click handler: home closes
 * the screen, replay reopens the matching game, review hands off to ReviewHandler, and share sends
 * a plain-text message. A header scales up around its centre over one second, and the completion
 * text becomes visible when that animation ends.
 */
package com.syvatec.mathworkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.myrias.handler.RefrenceWrapper;
import com.myrias.handler.ReviewHandler;

public class BrainResult extends Activity implements View.OnClickListener {
	private RefrenceWrapper refrenceWrapper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brainresult);
		refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);

		// finish() does not end onCreate, so screenInit still runs after it.
		if (refrenceWrapper.getgameHandler().getGameMode() == -1) {
			finish();
			System.gc();
		}
		screenInit();
	}

	/**
	 * init the screen attributes
	 */
	private void screenInit() {
		TextView homeText = (TextView) findViewById(R.id.resultbrainshare);
		homeText.setOnClickListener(this);

		TextView homeBtn = (TextView) findViewById(R.id.resultbrainhome);
		homeBtn.setOnClickListener(this);

		TextView replayText = (TextView) findViewById(R.id.resultbrainreplay);
		replayText.setOnClickListener(this);

		TextView reviewText = (TextView) findViewById(R.id.resultbrainreviewus);
		reviewText.setOnClickListener(this);

		final TextView congratsText = (TextView) findViewById(R.id.congratsBrain);

		// Both axes scale from 1 to 1.5 with the pivot at half the view's own width and height, so
		// the text grows from its centre.
		ScaleAnimation fade_in = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
				ScaleAnimation.RELATIVE_TO_SELF, .5f,
				ScaleAnimation.RELATIVE_TO_SELF, .5f);
		fade_in.setDuration(1000);
		fade_in.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				TextView completeText = (TextView) findViewById(R.id.completeBrain);
				completeText.setVisibility(TextView.VISIBLE);
			}
		});
		congratsText.setAnimation(fade_in);
	}

	@Override
	public void onClick(View v) {
		if ("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(this,
				"mathworkout_sound")))
			refrenceWrapper.getSoundManager().playSound(3);

		if (v.getId() == R.id.resultbrainhome) {
			finish();
		} else if (v.getId() == R.id.resultbrainreplay) {
			replayGame();
		} else if (v.getId() == R.id.resultbrainreviewus) {
			ReviewHandler.startReview(this);
		} else if (v.getId() == R.id.resultbrainshare) {
			shareMethod();
		}
	}

	private void replayGame() {
		// Mode 10 reopens BrainBlasterScreen, mode 8 opens TableMaster, and any other mode just
		// closes this screen.
		if (refrenceWrapper.getgameHandler().getGameMode() == 10) {
			Intent intent = new Intent(this, BrainBlasterScreen.class);
			startActivity(intent);
			finish();
		} else if (refrenceWrapper.getgameHandler().getGameMode() == 8) {
			Intent intent = new Intent(this, TableMaster.class);
			startActivity(intent);
			finish();
		} else
			finish();
	}

	private void shareMethod() {
		String shareAppTitle = null;
		if (refrenceWrapper.getgameHandler().getGameMode() == 10) {
			shareAppTitle = "Brain Blast";
		} else if (refrenceWrapper.getgameHandler().getGameMode() == 8) {
			shareAppTitle = "Table";
		}
		// ACTION_SEND with text/plain lets the user pick any app that accepts shared text; the
		// message ends with the review URL.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, "I have just completed "
				+ shareAppTitle + " in MathWorkout. Download this game from "
				+ ReviewHandler.getReviewURL());
		startActivity(share);
	}
}
