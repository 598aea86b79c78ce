package com.syvatec.mathworkout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.myrias.handler.RefrenceWrapper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Shared set-up: each test starts the app as a new process would, with a fresh shared wrapper,
 * and every sound file known to the media player.
 */
public abstract class AppTestBase {

	@Before
	public void freshProcess() throws Exception {
		Field field = RefrenceWrapper.class.getDeclaredField("refrenceWrapper");
		field.setAccessible(true);
		field.set(null, null);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	static RefrenceWrapper wrapper() {
		return RefrenceWrapper.getRefrenceWrapper(RuntimeEnvironment.getApplication());
	}

	static <T extends Activity> T start(Class<T> screen) {
		return controller(screen).get();
	}

	static <T extends Activity> ActivityController<T> controller(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup();
	}

	/** The screen that the given one opened last, started as the system would start it. */
	static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(screen, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the app at its home menu and opens the screen behind the given menu button. */
	static Activity openFromHome(int button) {
		Activity home = start(HomeScreen.class);
		click(home, button);
		return follow(home);
	}

	static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the screen's java.util.Timer run in real time, handing its posts to the main thread. */
	static void runFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
	}

	/** Runs the screen's timers until the condition holds, for at most the given time. */
	static void runUntil(java.util.function.BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			runFor(20);
	}

	/** Lets the answer threads post their mark, then lets the mark's animation end. */
	static void settle() {
		runFor(100);
		idleFor(600);
	}

	/** Lets animations and delayed posts on the main thread run. */
	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static ShadowSoundPool soundPool() throws Exception {
		Field field = wrapper().getSoundManager().getClass().getDeclaredField("soundPool");
		field.setAccessible(true);
		return shadowOf((android.media.SoundPool) field.get(wrapper().getSoundManager()));
	}
}
