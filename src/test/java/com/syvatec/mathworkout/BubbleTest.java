/*
 * Plays the bubble game. Answers are pressed on a two-row keypad, and a wrong answer or the bubble
 * passing the keypad costs one of three lives. At zero lives the game-over overlay shows the score
 * along with share and home buttons. Another case checks that the C key clears the entry and that
 * the sum range widens as the score grows.
 */
package com.syvatec.mathworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BubbleTest extends AppTestBase {

	static void press(Activity bubble, String keys) {
		LinearLayout pad = (LinearLayout) bubble.findViewById(R.id.canvasBtn);
		for (char key : keys.toCharArray()) {
			for (int row = 0; row < 2; row++) {
				LinearLayout line = (LinearLayout) pad.getChildAt(row);
				// The first row starts at index 1 because its first child is the entry text, not a
				// key; each row is scanned up to index 5.
				for (int i = 1 - row; i < 6; i++) {
					if (((TextView) line.getChildAt(i)).getText().toString().equals("" + key))
						line.getChildAt(i).performClick();
				}
			}
		}
		idle();
	}

	static void answerRight(Activity bubble) {
		press(bubble, "" + wrapper().getgameHandler().getGameAnswer());
	}

	static void answerWrong(Activity bubble) {
		int answer = wrapper().getgameHandler().getGameAnswer();
		// Adds 1 to the answer, or subtracts 1 when its last digit is 9, so 12 becomes 13 and 19
		// becomes 18.
		press(bubble, "" + (answer % 10 == 9 ? answer - 1 : answer + 1));
	}

	static BubbleCanvas canvas(Activity bubble) {
		return (BubbleCanvas) ((LinearLayout) bubble.findViewById(R.id.canvasLayout)).getChildAt(0);
	}

	@Test
	public void livesGoOnWrongAnswersAndEscapesUntilGameOverShowsTheScore() {
		Activity bubble = openFromHome(R.id.btnBubble);
		assertEquals("3", text(bubble, R.id.canvasLives));

		answerRight(bubble);
		assertEquals("1", text(bubble, R.id.canvasScore));
		answerWrong(bubble);
		assertEquals("2", text(bubble, R.id.canvasLives));

		// the bubble passes the keypad
		BubbleCanvas canvas = canvas(bubble);
		// Placing the bubble one pixel past the keypad and running one frame costs a life and
		// sends the bubble back above the top, to -60.
		canvas.centerY = wrapper().getKeypadHeight() + 1;
		canvas.runnable.run();
		assertEquals("1", text(bubble, R.id.canvasLives));
		assertEquals(-60f, canvas.centerY, 0f);

		answerWrong(bubble);
		// The overlay stays hidden at one life and shows only once the last life goes.
		assertEquals(View.GONE, bubble.findViewById(R.id.bubbleFake).getVisibility());
		answerWrong(bubble);
		assertEquals(View.VISIBLE, bubble.findViewById(R.id.bubbleFake).getVisibility());
		assertEquals("0", text(bubble, R.id.canvasLives));
		assertEquals("1", text(bubble, R.id.bubbleCanvasScore));

		click(bubble, R.id.bubble_score_share);
		assertEquals("You need to login for score update", ShadowToast.getTextOfLatestToast());
		click(bubble, R.id.bubble_home);
		assertTrue(bubble.isFinishing());
	}

	@Test
	public void cKeyClearsTheEntryAndLongerGamesAskLargerSums() {
		Activity bubble = start(BubbleScreen.class);
		press(bubble, "1C");
		assertEquals("", ((TextView) ((LinearLayout) ((LinearLayout) bubble.findViewById(R.id.canvasBtn)).getChildAt(0))
				.getChildAt(0)).getText().toString());
		assertEquals("3", text(bubble, R.id.canvasLives));
		for (int i = 0; i < 15; i++)
			answerRight(bubble);
		assertEquals("15", text(bubble, R.id.canvasScore));
		// After 15 right answers the canvas uses 10 to 15, and after 41 it uses 50 to 70.
		assertEquals(15, canvas(bubble).max);
		assertEquals(10, canvas(bubble).min);
		int answer = wrapper().getgameHandler().getGameAnswer();
		assertTrue("" + answer, answer >= 19 && answer <= 29);
		for (int i = 15; i < 41; i++)
			answerRight(bubble);
		assertEquals(70, canvas(bubble).max);
		assertEquals(50, canvas(bubble).min);
	}

	@Test
	public void anEscapedLastLifeShowsTheScoreToo() {
		Activity bubble = start(BubbleScreen.class);
		answerRight(bubble);
		answerRight(bubble);
		BubbleScreen screen = (BubbleScreen) bubble;
		// Four escapes against three lives still end with the overlay showing and the score kept.
		for (int i = 0; i < 4; i++)
			screen.changeValue();
		assertEquals(View.VISIBLE, bubble.findViewById(R.id.bubbleFake).getVisibility());
		assertEquals("2", text(bubble, R.id.bubbleCanvasScore));
	}
}
