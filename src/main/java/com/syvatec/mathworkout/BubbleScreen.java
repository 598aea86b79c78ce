/*
 * Runs the bubble sum game: it hosts a BubbleCanvas, wires a two-row keypad whose first cell shows
 * the typed answer, and checks each keystroke against the answer the canvas stored in the shared
 * game handler. A correct answer raises the score, may widen the number range and restarts the
 * bubble. A wrong full-length answer or a bubble reaching the keypad costs a life through the same
 * handler value. When lives drop below zero the game-over overlay appears and the keys stop
 * responding; onStop restores the life count for the next game.
 */
package com.syvatec.mathworkout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdSize;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.myrias.constants.MyInterface;
import com.myrias.handler.AdsHandler;
import com.myrias.handler.RefrenceWrapper;
import com.myrias.handler.ReviewHandler;
import com.myrias.handler.StoreType;

public class BubbleScreen extends BaseGameActivity implements View.OnClickListener, MyInterface {
	private TextView canvasQuestion;
	private int score = 0;
	private BubbleCanvas mCanvas;
	private LinearLayout canvasLayout;
	private TextView scoreText;
	private RefrenceWrapper refrenceWrapper;
	private String shareUrl = "";
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bubblescreen);
		AdsHandler
				.showSmallAd(this, AdSize.BANNER,
						(RelativeLayout) findViewById(R.id.adsBubbleScreen));
		refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
		refrenceWrapper.setPlaying(true);
		screenInit();
		mHandler = new Handler();
		// The keypad position is read after a two-second delay, once layout has placed it; until
		// then the canvas uses whatever keypad height the wrapper already holds.
		mHandler.postDelayed(new Runnable() {

			public void run() {
				LinearLayout layout = (LinearLayout) findViewById(R.id.canvasBtn);
				int location[] = new int[2];
				layout.getLocationOnScreen(location);
				// location[1] is the keypad's top y on screen, the line the bubble is allowed to
				// reach.
				refrenceWrapper.setKeypadHeight(location[1]);
			}
		}, 2000);

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	private void screenInit() {
		scoreText = (TextView) findViewById(R.id.canvasScore);
		mCanvas = new BubbleCanvas(this, null);
		canvasLayout = (LinearLayout) findViewById(R.id.canvasLayout);
		canvasLayout.addView(mCanvas);
		TextView textView;
		LinearLayout btnCanvas = (LinearLayout) findViewById(R.id.canvasBtn);
		// The keypad is two rows of six; cell (0,0) is the answer display rather than a key, so it
		// gets no listener.
		for (int i = 0; i < 2; i++) {
			LinearLayout child = (LinearLayout) btnCanvas.getChildAt(i);
			for (int j = 0; j < 6; j++) {
				textView = (TextView) child.getChildAt(j);
				if (i == 0 && j == 0) {
					canvasQuestion = textView;
				} else {
					textView.setOnClickListener(this);
				}
			}
		}
		fakeScreenInit();
	}

	private void fakeScreenInit() {
		TextView mText = (TextView) findViewById(R.id.bubble_score_share);
		mText.setClickable(true);
		mText.setOnClickListener(exitListner);
		mText = (TextView) findViewById(R.id.bubble_home);
		mText.setClickable(true);
		mText.setOnClickListener(exitListner);
	}

	private View.OnClickListener exitListner = new View.OnClickListener() {

		public void onClick(View v) {
			if ("yes"
					.equalsIgnoreCase(refrenceWrapper.getRecordStore(
							BubbleScreen.this, "mathworkout_sound"))) {
				refrenceWrapper.getSoundManager().playSound(3);
			}
			if (v.getId() == R.id.bubble_score_share) {
				// With StoreType.GOOGLE set the score goes to the leaderboard; otherwise a
				// plain-text send intent shares it.
				if (StoreType.GOOGLE) {
					leaderBoard();
				} else {
					shareMethod();
				}
			} else if (v.getId() == R.id.bubble_home) {
				finish();
			}
		}
	};

	private void leaderBoard() {
		// Sign-in is requested first, but the score is submitted only if the client already
		// reports signed in when the next line runs; 9002 is the request code for the result.
		beginUserInitiatedSignIn();
		if (isSignedIn()) {
			getGamesClient().submitScore("YOUR_LEADERBOARD_ID", score);
			startActivityForResult(getGamesClient().getLeaderboardIntent(
					"YOUR_LEADERBOARD_ID"), 9002);
		}
	}

	private void shareMethod() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "I have just completed Bubble in MathWorkout."
				+ "My Score is " + score + " . Download this game from "
				+ ReviewHandler.getReviewURL());
		startActivity(intent);
	}

	public void onClick(View v) {
		if ("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(this,
				"mathworkout_sound"))) {
			refrenceWrapper.getSoundManager().playSound(4);
		}
		TextView canvasText = (TextView) v;
		// "C" clears the entry; any other key appends its label and the whole entry is checked
		// again.
		if (canvasText.getText().equals("C")) {
			canvasQuestion.setText("");
		} else {
			canvasQuestion.append("" + canvasText.getText());
			checkAnswer("" + canvasQuestion.getText());
		}
	}

	private void checkAnswer(String string) {
		int ans = Integer.parseInt(string);
		if (ans == refrenceWrapper.getgameHandler().getGameAnswer()) {
			score++;
			scoreText.setText("" + score);
			canvasQuestion.setText("");
			// The range is updated before numberAddition so the new sum already uses it.
			updatValue();
			mCanvas.numberAddition();
			mCanvas.centerY = -60;
			if ("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(this,
					"mathworkout_sound"))) {
				refrenceWrapper.getSoundManager().playSound(1);
			}
		} else {
			// A mismatch only counts once the entry has as many digits as the answer: with answer
			// 15, typing 1 waits, while 12 costs a life.
			if (ans != refrenceWrapper.getgameHandler().getGameAnswer()
					&& refrenceWrapper.getgameHandler().getAnsSize() <= ("" + ans)
							.length()) {

				// canvasValue is the life count shared with BubbleCanvas, whose drawing stops once
				// it is negative.
				refrenceWrapper.getgameHandler().setCanvasValue(
						refrenceWrapper.getgameHandler().getCanvasValue() - 1);
				canvasQuestion.setText("");
				mCanvas.centerY = -60;
				mCanvas.numberAddition();
				TextView canvas_lives = (TextView) findViewById(R.id.canvasLives);
				canvas_lives.setText(""
						+ refrenceWrapper.getgameHandler().getCanvasValue());
				if ("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(this,
						"mathworkout_sound"))) {
					refrenceWrapper.getSoundManager().playSound(2);
				}
			}
		}
		// Checked after either branch; only the wrong-answer branch can lower lives here.
		if (refrenceWrapper.getgameHandler().getCanvasValue() < 0) {
			showLayout();
		}
	}

	private void updatValue() {
		// Bands are tested from the highest score down, so the first match wins: a score of 16
		// gives 10 to 15. A score of 7 or less leaves the range as it is, 5 to 10 at the start.
		if (score > 100) {
			mCanvas.max = 1000;
			mCanvas.min = 100;
		} else if (score > 70) {
			mCanvas.max = 500;
			mCanvas.min = 100;
		} else if (score > 50) {
			mCanvas.max = 200;
			mCanvas.min = 100;
		} else if (score > 45) {
			mCanvas.max = 100;
			mCanvas.min = 70;
		} else if (score > 40) {
			mCanvas.max = 70;
			mCanvas.min = 50;
		} else if (score > 35) {
			mCanvas.max = 40;
			mCanvas.min = 30;
		} else if (score > 30) {
			mCanvas.max = 30;
			mCanvas.min = 22;
		} else if (score > 25) {
			mCanvas.max = 25;
			mCanvas.min = 20;
		} else if (score > 20) {
			mCanvas.max = 20;
			mCanvas.min = 15;
		} else if (score > 14) {
			mCanvas.max = 15;
			mCanvas.min = 10;
		} else if (score > 7) {
			mCanvas.max = 10;
			mCanvas.min = 5;
		}
	}

	/**
	 * Called by BubbleCanvas when the bubble passes the keypad; any partial answer is cleared
	 * because a new sum follows.
	 */
	public void changeValue() {
		canvasQuestion.setText("");
		refrenceWrapper.getgameHandler().setCanvasValue(
				refrenceWrapper.getgameHandler().getCanvasValue() - 1);
		// At -1 the label is left alone and showLayout writes 0 instead of a negative count.
		if (refrenceWrapper.getgameHandler().getCanvasValue() != -1) {
			TextView canvas_lives = (TextView) findViewById(R.id.canvasLives);
			canvas_lives.setText(""
					+ refrenceWrapper.getgameHandler().getCanvasValue());
		}
		if (refrenceWrapper.getgameHandler().getCanvasValue() < 0) {
			showLayout();
		}
	}

	public void showLayout() {
		// Clearing the playing flag stops BubbleCanvas from drawing and posting further moves.
		refrenceWrapper.setPlaying(false);
		if ("yes".equalsIgnoreCase(refrenceWrapper.getRecordStore(this,
				"mathworkout_sound"))) {
			refrenceWrapper.getSoundManager().playSound(2);
		}
		TextView canvas_lives = (TextView) findViewById(R.id.canvasLives);
		canvas_lives.setText("0");
		TextView bubbleCanvasValue = (TextView) findViewById(R.id.bubbleCanvasScore);
		bubbleCanvasValue.setText("" + score);
		RelativeLayout bubbleFake = (RelativeLayout) findViewById(R.id.bubbleFake);
		bubbleFake.setVisibility(View.VISIBLE);
		clickStop();
	}

	/**
	 * Re-enables every key except the answer display, the reverse of clickStop.
	 */
	public void clickStart() {
		TextView textView;
		LinearLayout btnCanvas = (LinearLayout) findViewById(R.id.canvasBtn);
		for (int i = 0; i < 2; i++) {
			LinearLayout child = (LinearLayout) btnCanvas.getChildAt(i);
			for (int j = 0; j < 6; j++) {
				textView = (TextView) child.getChildAt(j);
				if (i == 0 && j == 0) {
				} else {
					textView.setClickable(true);
				}
			}
		}
	}

	public void clickStop() {
		TextView textView;
		LinearLayout btnCanvas = (LinearLayout) findViewById(R.id.canvasBtn);
		for (int i = 0; i < 2; i++) {
			LinearLayout child = (LinearLayout) btnCanvas.getChildAt(i);
			for (int j = 0; j < 6; j++) {
				textView = (TextView) child.getChildAt(j);
				if (i == 0 && j == 0) {
				} else {
					textView.setClickable(false);
				}
			}
		}
	}

	@Override
	protected void onStop() {
		// Restores the life count from the num_3 string resource so the next game does not start
		// with the exhausted value.
		refrenceWrapper.getgameHandler().setCanvasValue(Integer.parseInt(getString(R.string.num_3)));
		super.onStop();
	}

	@Override
	public void onSignInFailed() {
		Toast.makeText(this, "You need to login for score update",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSignInSucceeded() {
		Toast.makeText(this, "You are logged in with gmail", Toast.LENGTH_SHORT)
				.show();
	}
}
