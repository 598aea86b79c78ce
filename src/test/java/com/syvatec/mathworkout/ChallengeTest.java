/*
 * Checks the challenge level picker against the stored current_level record. The first visit
 * stores 1, and only unlocked tiles are labelled and clickable. A round ending with 16 right
 * answers raises the record, so the next picker unlocks one more tile, while 15 leaves the record
 * as it was.
 */
package com.syvatec.mathworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest extends AppTestBase {

	static FrameLayout tile(Activity picker, int level) {
		LinearLayout rows = (LinearLayout) picker.findViewById(R.id.innerlevelLayout);
		// Tiles sit in rows of four, so level n is child (n-1)%4 of row (n-1)/4; level 6 is the
		// second tile of the second row.
		return (FrameLayout) ((LinearLayout) rows.getChildAt((level - 1) / 4)).getChildAt((level - 1) % 4);
	}

	/** Plays one challenge round to the end of its clock with the given number of right answers. */
	static void finishRound(GameScreen game, int correct) {
		((TextView) game.findViewById(R.id.scoreText)).setText("" + correct);
		// With the score text already set, jumping the clock to its last second ends the round on
		// that count.
		game.min = 0;
		game.sec = 1;
		runUntil(() -> game.isFinishing(), 3000);
	}

	@Test
	public void pickerUnlocksStoredLevelsAndARoundOfSixteenUnlocksTheNext() {
		Activity picker = openFromHome(R.id.btnChallenge);
		assertEquals("1", wrapper().getRecordStore(picker, "current_level"));
		assertEquals("1", ((TextView) tile(picker, 1).getChildAt(0)).getText().toString());
		assertTrue(tile(picker, 1).isClickable());
		assertFalse(tile(picker, 2).isClickable());
		assertEquals("", ((TextView) tile(picker, 2).getChildAt(0)).getText().toString());

		tile(picker, 1).performClick();
		assertEquals(1, wrapper().getgameHandler().getCurrentGameLevel());
		GameScreen game = (GameScreen) follow(picker);
		String[] sum = text(game, R.id.questionText).split("\\+");
		ArcadeTest.type(game, R.id.keyLayout, Integer.parseInt(sum[0]) + Integer.parseInt(sum[1]));
		assertEquals("1", text(game, R.id.scoreText));
		finishRound(game, 16);
		assertEquals("2", wrapper().getRecordStore(game, "current_level"));
		assertTrue(shadowOf(game).getNextStartedActivity().getComponent().getClassName().endsWith("ResultScreen"));

		// A fresh picker reads the raised record.
		Activity again = start(GameChallengeScreen.class);
		assertTrue(tile(again, 2).isClickable());
		assertFalse(tile(again, 3).isClickable());
	}

	@Test
	public void fifteenRightAnswersKeepTheLevel() {
		wrapper().getgameHandler().setGameMode(6);
		// Opening the picker first stores the starting record of 1.
		start(GameChallengeScreen.class);
		wrapper().getgameHandler().setCurrentGameLevel(1);
		finishRound(start(GameScreen.class), 15);
		assertEquals("1", wrapper().getRecordStore(org.robolectric.RuntimeEnvironment.getApplication(), "current_level"));
	}
}
