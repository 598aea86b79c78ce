/*
 * Checks the share and review buttons on the two result screens, and the high score kept on
 * ResultScreen. The game mode set on the shared handler before each start decides the result
 * screen's text; mode 8 is the mode the home menu's table button sets.
 */
package com.syvatec.mathworkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestBase {

	static final String STORE_LINK = "market://details?id=com.syvatec.mathworkout";

	@Test
	public void resultScreensShareTheStoreLinkAndReviewOpensIt() {
		wrapper().getgameHandler().setGameMode(11);
		Activity result = start(ResultScreen.class);
		click(result, R.id.sharescore);
		Intent share = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("I am playing an awesome MathWorkout game.Download it from " + STORE_LINK,
				share.getStringExtra(Intent.EXTRA_TEXT));
		click(result, R.id.reviewus);
		Intent review = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		assertEquals(STORE_LINK, review.getDataString());

		// Mode 8 makes BrainResult's share text name Table.
		wrapper().getgameHandler().setGameMode(8);
		Activity brain = start(BrainResult.class);
		click(brain, R.id.resultbrainshare);
		assertEquals("I have just completed Table in MathWorkout. Download this game from " + STORE_LINK,
				shadowOf(brain).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		click(brain, R.id.resultbrainreviewus);
		assertEquals(STORE_LINK, shadowOf(brain).getNextStartedActivity().getDataString());
	}

	@Test
	public void highScoreIsKeptOnlyWhenBeaten() {
		wrapper().getgameHandler().setGameMode(11);
		// The two starts share stored data: 5 becomes the high score, and a later 3 shows as the
		// player's score without replacing it.
		wrapper().getgameHandler().setGameScore(5);
		assertEquals("5", text(start(ResultScreen.class), R.id.highScores));
		wrapper().getgameHandler().setGameScore(3);
		Activity lower = start(ResultScreen.class);
		assertEquals("3", text(lower, R.id.myScore));
		assertEquals("5", text(lower, R.id.highScores));
	}
}
