/*
 * Draws a falling circle labelled with a random addition sum, and stores that sum's answer and
 * digit count in the shared game handler for the hosting screen to check. Each onDraw posts the
 * runnable, which moves the circle 4 pixels down and invalidates, so drawing and moving drive each
 * other until playing stops or the life count drops below zero.
 */
package com.syvatec.mathworkout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.myrias.constants.MyInterface;
import com.myrias.handler.RefrenceWrapper;

public class BubbleCanvas extends View {

	// Bubble radius in pixels
	private float radius;
 
	public float imageX = 200;
	public float imageY = 0;

	public float centerX, centerY;

	public int height = 0;

	private MyInterface mContext;

	private Paint dPaint;
	private String str;

	private Paint mPaint;

	private Rect bounds;
	private float scale;

	public int max;

	public int min;

	private Handler handler;

	private RefrenceWrapper refrenceWrapper;

	// Moves the bubble down; once it passes the keypad a new sum starts and a life is lost
	Runnable runnable = new Runnable() {

		public void run() {
			// The threshold is the keypad's top edge on screen, recorded by the hosting screen;
			// -60 puts the centre above the view before the circle falls again.
			if (centerY > (refrenceWrapper.getKeypadHeight())) {
				centerY = -60;
				numberAddition();
				mContext.changeValue();
			} else {
				centerY = centerY + 4;
			}
			invalidate();
		}
	};

	public BubbleCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (BubbleScreen) context;
		str = "Hello";
		max = 10;
		min = 5;
		scale = 0;
		refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(context);
		// Get scaling factor
		scale = getResources().getDisplayMetrics().density;

		// Bubble size and horizontal centre
		radius = 45 * scale;
		centerX = (getResources().getDisplayMetrics().widthPixels / 2);
		centerY = 0;
		dPaint = new Paint();
		dPaint.setColor(Color.parseColor("#14D8F2"));
		calculationMethod();
		handler = new Handler();
		numberAddition();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (refrenceWrapper.isPlaying()
				&& refrenceWrapper.getgameHandler().getCanvasValue() >= 0) {

			canvas.drawCircle(centerX, centerY, radius, dPaint);
			canvas.drawText(str, centerX - bounds.width() / 2, centerY
					+ bounds.height() / 2, mPaint);
			// Each frame schedules one more step, so once the condition above fails nothing is
			// posted and the fall halts.
			handler.postDelayed(runnable, 2);
		}
		super.onDraw(canvas);
	}

	public void numberAddition() {
		int sum1 = getRandomVal(max, min);
		int sum2 = getRandomVal(max, min);
		// Integer division takes off a tenth: 10 becomes 9, 150 becomes 135, and anything below 10
		// is unchanged.
		sum2 = sum2 - sum2 / 10;
		refrenceWrapper.getgameHandler().setGameAnswer(sum1 + sum2);
		refrenceWrapper.getgameHandler().setAnsSize(("" + (sum1 + sum2))
				.length());
		str = "" + sum1 + "+" + sum2;
	}

	private int getRandomVal(int Max, int Min) {
		// Inclusive at both ends: with Max 10 and Min 5, Math.random()*6 truncates to 0..5, giving
		// 5..10.
		return (int) (Math.random() * (Max - Min + 1)) + Min;
	}

	private void calculationMethod() {
		bounds = new Rect();

		mPaint = new Paint();

		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(30 * scale);
		mPaint.getTextBounds(str, 0, str.length(), bounds);
	}
}
