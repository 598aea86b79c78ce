/*
 * Drives the home menu as a user would: launch() finds the launcher activity through the package
 * manager and builds it through Robolectric's full setup, and each test then clicks on it or
 * presses back. The first test checks that each menu button starts the expected screen and leaves
 * the expected game mode in the handler that wrapper() returns. The second toggles the stored
 * sound setting and follows it through the click sound, a relaunch and the game screen's media
 * player. The third walks the exit panel's three buttons.
 */
package com.syvatec.mathworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTestBase {

	/** Starts the app from the manifest's launcher intent, as a phone's launcher does. */
	static Activity launch() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// resolveActivity picks the activity whose manifest filter takes MAIN plus LAUNCHER in
		// this package; if none does, info is null and the next line throws.
		ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
		// asSubclass makes a manifest entry that is not an Activity fail here with
		// ClassCastException rather than later inside Robolectric.
		Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, main).setup().get();
	}

	@Test
	public void launcherShowsMenuAndEachButtonOpensItsGame() throws Exception {
		Activity home = launch();
		assertTrue(home instanceof HomeScreen);
		assertTrue(((ViewGroup) home.findViewById(R.id.adsHomeScreen)).getChildAt(0) instanceof AdView);
		int[] buttons = { R.id.btnArcade, R.id.btnChallenge, R.id.btnTable, R.id.btnBubble, R.id.btnBrain, R.id.btnHelp };
		Class<?>[] screens = { ArcadeScreen.class, GameChallengeScreen.class, TableMaster.class, BubbleScreen.class,
				BrainLevel.class, HelpScreen.class };
		// Expected game mode after each click, read back from the shared handler. The last two
		// values are equal, so Help passes whether its click sets the mode or leaves Brain's 10.
		int[] modes = { 5, 6, 8, 9, 10, 10 };
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(View.VISIBLE, home.findViewById(buttons[i]).getVisibility());
			click(home, buttons[i]);
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(modes[i], wrapper().getgameHandler().getGameMode());
		}
	}

	@Test
	public void soundIconsSwitchTheStoredSettingThatTheSoundsFollow() throws Exception {
		Activity home = launch();
		// A fresh start reads as sound on, so the first Help click must play the click sound.
		assertEquals("yes", wrapper().getRecordStore(home, "mathworkout_sound"));
		click(home, R.id.btnHelp);
		assertTrue(soundPool().wasResourcePlayed(R.raw.dots_click));

		// Cleared so that the next check sees only sounds played after the toggle.
		soundPool().clearPlayed();
		click(home, R.id.soundHandle);
		assertEquals("no", wrapper().getRecordStore(home, "mathworkout_sound"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.soundOff).getVisibility());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.soundOn).getVisibility());
		click(home, R.id.btnHelp);
		assertFalse(soundPool().wasResourcePlayed(R.raw.dots_click));

		// the next launch shows the stored setting, and the game screen's ticking follows it
		Activity again = launch();
		assertEquals(View.VISIBLE, again.findViewById(R.id.soundOff).getVisibility());
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Registered before the game screen starts, so every MediaPlayer that screen creates is
		// recorded; an empty list means no ticking player was made while sound was off.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		wrapper().getgameHandler().setGameMode(11);
		start(GameScreen.class);
		assertTrue(players.isEmpty());

		click(again, R.id.soundHandle);
		// Read through the first activity's context although the toggle was on the second, which
		// shows the setting is stored for the app rather than per screen.
		assertEquals("yes", wrapper().getRecordStore(home, "mathworkout_sound"));
		start(GameScreen.class);
		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying());
	}

	@Test
	public void backKeyShowsExitPanelWhoseButtonsContinueReviewAndLeave() throws Exception {
		Activity home = launch();
		View panel = home.findViewById(R.id.exitLayout);
		assertEquals(View.GONE, panel.getVisibility());
		home.onBackPressed();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// While the panel shows, the menu buttons stop taking clicks, and Continue gives them
		// back.
		assertFalse(home.findViewById(R.id.btnArcade).isClickable());
		assertTrue(((ViewGroup) home.findViewById(R.id.exitAds)).getChildAt(0) instanceof AdView);

		click(home, R.id.continueButton);
		assertEquals(View.GONE, panel.getVisibility());
		assertTrue(home.findViewById(R.id.btnHelp).isClickable());

		home.onBackPressed();
		click(home, R.id.reVuBtn);
		Intent review = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		assertEquals("market://details?id=com.syvatec.mathworkout", review.getDataString());
		// Opening the store review leaves the home screen running; only the panel's home button
		// finishes it.
		assertFalse(home.isFinishing());

		click(home, R.id.homeButton);
		assertTrue(home.isFinishing());
	}
}
