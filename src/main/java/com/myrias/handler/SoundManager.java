package com.myrias.handler;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.syvatec.mathworkout.R;

/**
 * Short game sounds from one SoundPool, loaded once. The callers check the sound setting.
 */
public class SoundManager {
	private SoundPool soundPool;
	/**
	 * Sound ids by number: 1 correct, 2 wrong, 3 a button click, 4 a keypad press.
	 */
	private int[] sounds = new int[5];

	public SoundManager(Context context) {
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		sounds[1] = soundPool.load(context, R.raw.correct, 1);
		sounds[2] = soundPool.load(context, R.raw.wrong, 1);
		sounds[3] = soundPool.load(context, R.raw.dots_click, 1);
		sounds[4] = soundPool.load(context, R.raw.character_touch, 1);
	}

	public void playSound(int sound) {
		soundPool.play(sounds[sound], 1, 1, 1, 0, 1);
	}
}
