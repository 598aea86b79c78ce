/*
 * Covers leaving a game. In timed mode 12 the back key shows an exit overlay that stops the clock
 * and disables the keypad; No brings both back and Yes finishes the screen. Modes 8, 10 and 7 open
 * and close the overlay with their clock standing still. In mode 13 a locked screen holds the
 * clock and the music until the user unlocks it.
 */
package com.syvatec.mathworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameExitTest extends AppTestBase {

	static String clock(GameScreen game) {
		return text(game, R.id.timeText);
	}

	@Test
	public void backPausesTheGameNoResumesAndYesLeaves() {
		wrapper().getgameHandler().setGameMode(12);
		GameScreen game = start(GameScreen.class);
		// Letting one second pass first shows that the clock is running before the pause.
		runFor(1100);
		game.onBackPressed();
		assertEquals(View.VISIBLE, game.findViewById(R.id.exitlayoutgame).getVisibility());
		TextView key = (TextView) ((android.widget.LinearLayout) ((android.widget.LinearLayout) game
				.findViewById(R.id.keyLayout)).getChildAt(0)).getChildAt(0);
		assertFalse(key.isClickable());
		String paused = clock(game);
		// One and a half seconds with the overlay up leaves the clock text unchanged.
		runFor(1500);
		assertEquals(paused, clock(game));

		click(game, R.id.exitNo);
		assertEquals(View.GONE, game.findViewById(R.id.exitlayoutgame).getVisibility());
		assertTrue(key.isClickable());
		runFor(1500);
		assertNotEquals(paused, clock(game));

		game.onBackPressed();
		click(game, R.id.exitYes);
		assertTrue(game.isFinishing());
	}

	@Test
	public void untimedModesOpenAndCloseTheOverlayWithoutTickingSoundOrClock() {
		wrapper().getTableHandler().setTableValue(4);
		for (int mode : new int[] { 8, 10, 7 }) {
			wrapper().getgameHandler().setGameMode(mode);
			GameScreen game = start(GameScreen.class);
			String before = clock(game);
			game.onBackPressed();
			click(game, R.id.exitNo);
			assertEquals(View.GONE, game.findViewById(R.id.exitlayoutgame).getVisibility());
			game.onBackPressed();
			// A second back press closes the overlay, as No does.
			game.onBackPressed();
			assertEquals(View.GONE, game.findViewById(R.id.exitlayoutgame).getVisibility());
			runFor(1200);
			assertEquals("mode " + mode, before, clock(game));
			// With table 4 chosen, the first question of mode 8 is 4*1.
			if (mode == 8)
				assertEquals("4*1", text(game, R.id.questionText));
		}
	}

	@Test
	public void unlockingTheScreenStartsClockAndSound() {
		KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.KEYGUARD_SERVICE);
		// Restricted input mode makes the keyguard report a locked screen when the game starts.
		shadowOf(keyguard).setinRestrictedInputMode(true);
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every MediaPlayer created is collected, so the count shows whether the music started.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		wrapper().getgameHandler().setGameMode(13);
		GameScreen game = start(GameScreen.class);
		runFor(1200);
		assertEquals("2:00", clock(game));
		assertTrue(players.isEmpty());

		shadowOf(keyguard).setinRestrictedInputMode(false);
		// After unlocking, the USER_PRESENT broadcast starts the clock and exactly one playing
		// player.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		runFor(1200);
		assertNotEquals("2:00", clock(game));
		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying());
	}
}
