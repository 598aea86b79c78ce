/*
 * Drives arcade play through the real screens. The home menu opens the arcade picker, and the
 * addition button sets mode 11 and opens the countdown. The countdown opens the game, and the
 * game's clock running out opens the result screen, whose play-again button returns to the picker.
 * Answers are typed on the game keypad by key label. A second case stops the countdown midway and
 * checks that it neither advances nor opens the game until it is resumed.
 */
package com.syvatec.mathworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArcadeTest extends AppTestBase {

	/** Presses the keypad keys that spell the value. */
	static void type(Activity game, int keypad, int value) {
		// The keypad holds four rows of keys. Each digit of the value, left to right, clicks
		// whichever key is labelled with it, so 42 clicks 4 and then 2.
		android.widget.LinearLayout keys = (android.widget.LinearLayout) game.findViewById(keypad);
		for (char digit : ("" + value).toCharArray()) {
			for (int row = 0; row < 4; row++) {
				android.widget.LinearLayout line = (android.widget.LinearLayout) keys.getChildAt(row);
				for (int i = 0; i < line.getChildCount(); i++) {
					TextView key = (TextView) line.getChildAt(i);
					if (key.getText().toString().equals("" + digit)) {
						key.performClick();
					}
				}
			}
		}
		settle();
	}

	@Test
	public void additionRoundFromCountdownToResult() {
		Activity arcade = openFromHome(R.id.btnArcade);
		click(arcade, R.id.btnAdd);
		assertEquals(11, wrapper().getgameHandler().getGameMode());
		assertTrue(arcade.isFinishing());

		Activity timer = follow(arcade);
		List<String> shown = new ArrayList<String>();
		Intent next = null;
		// Polls for up to 300 rounds of 20 ms. Each round notes the countdown label when it
		// differs from the last one noted, and polling stops once the countdown has started
		// another screen.
		for (int i = 0; i < 300 && next == null; i++) {
			runFor(20);
			String now = text(timer, R.id.gameTimerText);
			if (!now.isEmpty() && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(now)))
				shown.add(now);
			next = shadowOf(timer).peekNextStartedActivity();
		}
		assertEquals("[3, 2, 1, Go]", shown.toString());
		assertEquals(GameScreen.class.getName(), next.getComponent().getClassName());

		GameScreen game = (GameScreen) follow(timer);
		assertEquals("Go", text(timer, R.id.gameTimerText));
		// The question reads as a+b; the plus is escaped because split takes a regex.
		String[] sum = text(game, R.id.questionText).split("\\+");
		type(game, R.id.keyLayout, Integer.parseInt(sum[0]) + Integer.parseInt(sum[1]));
		assertEquals("1", text(game, R.id.scoreText));
		// The score stays at 1 after 99, yet the result screen later counts two attempts.
		type(game, R.id.keyLayout, 99);
		assertEquals("1", text(game, R.id.scoreText));

		// the last second of the 2:00 clock
		game.min = 0;
		// Jumping the clock to its last second ends the round without waiting out the full two
		// minutes.
		game.sec = 1;
		runUntil(() -> game.isFinishing(), 3000);
		assertEquals("0:00", text(game, R.id.timeText));
		Activity result = follow(game);
		assertTrue(result instanceof ResultScreen);
		assertEquals("1", text(result, R.id.myScore));
		assertEquals("1", text(result, R.id.highScores));
		assertEquals("2", text(result, R.id.atmpts));
		assertEquals("1", text(result, R.id.corrects));
		click(result, R.id.playagain);
		assertEquals(ArcadeScreen.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void countdownWaitsWhileTheAppIsAwayAndGoesOnFromWhereItStood() {
		wrapper().getgameHandler().setGameMode(14);
		org.robolectric.android.controller.ActivityController<GameTimer> countdown = controller(GameTimer.class);
		runUntil(() -> text(countdown.get(), R.id.gameTimerText).equals("2"), 3000);
		countdown.pause().stop();
		// Four seconds outlasts the rest of the countdown, so a timer still running would have
		// opened the game by now.
		runFor(4000);
		assertEquals(null, shadowOf(countdown.get()).peekNextStartedActivity());
		assertEquals("2", text(countdown.get(), R.id.gameTimerText));

		countdown.start().resume();
		runFor(200);
		assertEquals("1", text(countdown.get(), R.id.gameTimerText));
		runUntil(() -> countdown.get().isFinishing(), 4000);
		assertEquals(GameScreen.class.getName(), shadowOf(countdown.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
