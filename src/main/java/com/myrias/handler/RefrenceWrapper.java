package com.myrias.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

/**
 * One shared instance holding what the screens share: the stored records, the header typeface,
 * the game, table and sound handlers and the bubble game's state.
 */
public class RefrenceWrapper {
	private static RefrenceWrapper refrenceWrapper;
	private GameHandler gameHandler;
	private TableHandler tableHandler;
	private SoundManager soundManager;
	private boolean playing = false;
	private int keypadHeight;

	private RefrenceWrapper(Context context) {
		gameHandler = new GameHandler();
		tableHandler = new TableHandler();
		soundManager = new SoundManager(context.getApplicationContext());
		// Until BubbleScreen measures the keypad, the bubble may fall the whole screen.
		keypadHeight = context.getResources().getDisplayMetrics().heightPixels;
	}

	public static RefrenceWrapper getRefrenceWrapper(Context context) {
		if (refrenceWrapper == null) {
			refrenceWrapper = new RefrenceWrapper(context);
		}
		return refrenceWrapper;
	}

	/**
	 * Records live in the preferences file named by the package, the same file that
	 * GameScreen.initSound reads. A key that was never stored gives null.
	 */
	public String getRecordStore(Context context, String key) {
		return getRecords(context).getString(key, null);
	}

	public void addRecordStore(Context context, String key, String value) {
		SharedPreferences.Editor editor = getRecords(context).edit();
		editor.putString(key, value);
		editor.commit();
	}

	private SharedPreferences getRecords(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * No font file ships with the game, so the headers share a built-in bold face.
	 */
	public Typeface getTypeface(Context context) {
		return Typeface.DEFAULT_BOLD;
	}

	public GameHandler getgameHandler() {
		return gameHandler;
	}

	public TableHandler getTableHandler() {
		return tableHandler;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public int getKeypadHeight() {
		return keypadHeight;
	}

	public void setKeypadHeight(int keypadHeight) {
		this.keypadHeight = keypadHeight;
	}
}
