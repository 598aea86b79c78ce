/*
 * Plays the brain blaster from the home menu. A level is chosen, then the start number and each
 * step are read off the screen while Next is pressed. The answer pad then takes the result worked
 * out from those texts. Other cases check that the steps are held back while the screen is paused
 * during its start delay, and that the answer pad takes three wrong tries before it closes.
 */
package com.syvatec.mathworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrainTest extends AppTestBase {

	static String question(Activity blaster) {
		return text(blaster, R.id.quesText);
	}

	/** Plays a brain blast of the given level, pressing Next at each step, noting what was shown. */
	static Activity blast(int levelButton, List<String> shown) {
		Activity level = openFromHome(R.id.btnBrain);
		// Passing 0 keeps the picker's default level, which the easy case relies on.
		if (levelButton != 0)
			((RadioButton) level.findViewById(levelButton)).setChecked(true);
		click(level, R.id.brainnext);
		Activity blaster = follow(level);
		shown.add(question(blaster));
		// The start delay runs on the main looper, so advancing it by four seconds hides the start
		// label before any step shows.
		idleFor(4000);
		assertEquals(View.INVISIBLE, blaster.findViewById(R.id.startwithtext).getVisibility());
		while (!blaster.isFinishing()) {
			runFor(300);
			shown.add(question(blaster));
			click(blaster, R.id.nextButton);
		}
		return blaster;
	}

	/** Works out the number that the shown start and steps lead to. */
	static int answerOf(List<String> shown) {
		// The first text is the start number. Each later text splits on whitespace into a word and
		// a number, adding for Add and multiplying for anything else, so 5, Add 3 and then a
		// multiply by 2 give 16.
		int answer = Integer.parseInt(shown.get(0));
		for (String step : shown.subList(1, shown.size())) {
			String[] parts = step.split("\\s+");
			answer = parts[0].equals("Add") ? answer + Integer.parseInt(parts[1]) : answer * Integer.parseInt(parts[1]);
		}
		return answer;
	}

	@Test
	public void easyBlastRunsTwoStepsThenTheAnswerPadTakesTheResult() {
		List<String> shown = new ArrayList<String>();
		Activity pad = follow(blast(0, shown));
		assertTrue(pad instanceof GameScreenBrain);
		// Three texts are the start number plus two steps, the count that the easy level sets.
		assertEquals(3, shown.size());
		int answer = answerOf(shown);
		assertEquals(answer, wrapper().getgameHandler().getGameAnswer());
		ArcadeTest.type(pad, R.id.keyLayout2, answer);
		assertTrue(pad.isFinishing());
		Activity result = follow(pad);
		assertTrue(result instanceof BrainResult);
		idleFor(1100);
		assertEquals(View.VISIBLE, result.findViewById(R.id.completeBrain).getVisibility());
	}

	@Test
	public void hardBlastRunsFourSteps() {
		List<String> shown = new ArrayList<String>();
		blast(R.id.radioHard, shown);
		assertEquals(5, shown.size());
	}

	@Test
	public void leavingDuringTheStartDelayHoldsTheStepsUntilReturn() {
		ActivityController<BrainBlasterScreen> controller = controller(BrainBlasterScreen.class);
		Activity blaster = controller.get();
		SeekBar bar = (SeekBar) blaster.findViewById(R.id.seekBarProgress);
		// Pausing at once falls inside the start delay; the progress bar staying at 0 shows that
		// no step ran.
		controller.pause();
		idleFor(5000);
		runFor(500);
		assertEquals(0, bar.getProgress());
		controller.resume();
		idleFor(4000);
		assertEquals(View.INVISIBLE, blaster.findViewById(R.id.startwithtext).getVisibility());
		runUntil(() -> bar.getProgress() > 0, 2000);
		assertTrue(bar.getProgress() > 0);
		controller.pause();
	}

	@Test
	public void answerPadAllowsThreeWrongTries() {
		wrapper().getgameHandler().setGameMode(10);
		wrapper().getgameHandler().setGameAnswer(42);
		wrapper().getgameHandler().setAnsSize(2);
		Activity pad = start(GameScreenBrain.class);
		// Two wrong tries leave the pad open with its entry cleared; the third closes it.
		ArcadeTest.type(pad, R.id.keyLayout2, 41);
		ArcadeTest.type(pad, R.id.keyLayout2, 40);
		assertFalse(pad.isFinishing());
		assertEquals("", text(pad, R.id.answerText2));
		ArcadeTest.type(pad, R.id.keyLayout2, 43);
		assertTrue(pad.isFinishing());
		assertTrue(follow(pad) instanceof BrainResult);
	}
}
