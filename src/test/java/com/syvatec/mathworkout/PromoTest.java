/*
 * Checks the cross-promotion that HomeScreen runs on each start: a dialog naming another app,
 * buttons that open its store page or dismiss it, and an alarm whose broadcast posts a
 * notification. promo() fetches the newest AlertDialog that Robolectric recorded, and press()
 * clicks one of its buttons, so each test starts the screen before touching the dialog. Launches
 * within a test share stored preferences, which is how the promoted app advances and how a changed
 * store type alters the link.
 */
package com.syvatec.mathworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.syvatec.data.structure.PromoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromoTest extends AppTestBase {

	static AlertDialog promo() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idles after the click so that the button's effects, such as a started activity, are in place
	 * when the caller checks them.
	 */
	static void press(int button) {
		promo().getButton(button).performClick();
		idle();
	}

	static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void eachLaunchPromotesTheNextOtherAppAndTryNowOpensItsStorePage() {
		List<String> titles = new ArrayList<String>();
		Activity home = null;
		// Four launches show the three promoted apps in turn and then wrap back to the first, as
		// the expected list spells out.
		for (int i = 0; i < 4; i++) {
			home = start(HomeScreen.class);
			titles.add(title(promo()));
		}
		assertEquals("[Tic Tac Toe, Turn Maze, Word Search, Tic Tac Toe]", titles.toString());
		// The fourth dialog's message names the same app as its title.
		assertEquals("Do You Want To DownLoad Tic Tac Toe ?", shadowOf(promo()).getMessage().toString());

		press(DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// With the store type untouched, the positive button opens the Google store prefix
		// followed by the promoted package.
		assertEquals(PromoUtils.URL_GOOGLE + "com.example.tictactoe", store.getDataString());

		// the store type stored on the first launch decides the link
		RuntimeEnvironment.getApplication().getSharedPreferences(PromoUtils.APP_DATA_NAME, Context.MODE_PRIVATE).edit()
				.putString(PromoUtils.STORE_TYPE, "AMAZON").commit();
		Activity amazon = start(HomeScreen.class);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(PromoUtils.URL_AMAZON + "com.example.turnmaze", shadowOf(amazon).getNextStartedActivity().getDataString());

		start(HomeScreen.class);
		press(DialogInterface.BUTTON_NEGATIVE);
		// The negative button only closes the dialog.
		assertFalse(promo().isShowing());
	}

	@Test
	public void firstLaunchSchedulesTheAlarmWhoseBroadcastPostsTheNextApp() throws Exception {
		start(HomeScreen.class);
		Context app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The alarm repeats at PromoUtils.TIME_INTERVAL, and its pending intent carries the custom
		// broadcast action.
		assertEquals(PromoUtils.TIME_INTERVAL, alarm.interval);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(PromoUtils.MY_BROADCAST, fired.getAction());

		// Sending the pending intent acts as the alarm firing, and idling lets the receiver run
		// before the notifications are read.
		alarm.operation.send();
		idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		// The first launch promoted Tic Tac Toe, so the broadcast posts the next app, Turn Maze,
		// with the dialog's wording and a Google store link.
		assertEquals("Turn Maze", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Do You Want To DownLoad Turn Maze ?",
				notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(PromoUtils.URL_GOOGLE + "com.example.turnmaze",
				shadowOf(notification.contentIntent).getSavedIntent().getDataString());
	}
}
