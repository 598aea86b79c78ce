/*
 * Plays the times-table mode through the real screens. pickTable() opens TableMaster from the home
 * menu, picks a spinner position, optionally switches on random order and presses Go, and follow()
 * moves to the screen that was started. playTen() then answers each of ten questions from the
 * shown text and returns the products in the order asked, which the tests compare with the table's
 * first ten multiples.
 */
package com.syvatec.mathworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableTest extends AppTestBase {

	static Activity pickTable(int table, boolean random) {
		Activity master = openFromHome(R.id.btnTable);
		((Spinner) master.findViewById(R.id.spinnerTable)).setSelection(table);
		idle();
		if (random)
			click(master, R.id.on_off_button);
		click(master, R.id.buttonGo);
		return master;
	}

	/** Answers each question shown and returns the multiples asked, in the order asked. */
	static List<Integer> playTen(GameScreen game, int table) {
		List<Integer> asked = new ArrayList<Integer>();
		for (int i = 0; i < 10; i++) {
			// Questions read as table*multiplier, for example 7*3; the star is escaped so that the
			// split is on a literal * rather than a regex quantifier.
			String[] question = text(game, R.id.questionText).split("\\*");
			assertEquals("" + table, question[0]);
			int product = table * Integer.parseInt(question[1]);
			asked.add(product);
			ArcadeTest.type(game, R.id.keyLayout, product);
		}
		return asked;
	}

	@Test
	public void goWithoutATableAsksForOne() {
		Activity master = pickTable(0, false);
		assertEquals("Please Select Any Value", ShadowToast.getTextOfLatestToast());
		// Pressing Go with no table picked only shows a toast, and the screen stays open on its
		// placeholder.
		assertFalse(master.isFinishing());
		assertEquals("Select any....", ((TextView) ((android.view.ViewGroup) ((Spinner) master
				.findViewById(R.id.spinnerTable)).getSelectedView()).getChildAt(0)).getText().toString());
	}

	@Test
	public void tenMultiplesInOrderThenTheResultScreen() {
		Activity master = pickTable(7, false);
		assertTrue(master.isFinishing());
		GameScreen game = (GameScreen) follow(master);
		// The table game runs with gameTop hidden.
		assertEquals(View.GONE, game.findViewById(R.id.gameTop).getVisibility());

		// a wrong answer keeps the question
		String question = text(game, R.id.questionText);
		assertEquals("7*1", question);
		// 8 is not 7*1, so the question stays and the entry is cleared for another try.
		ArcadeTest.type(game, R.id.keyLayout, 8);
		assertEquals(question, text(game, R.id.questionText));
		assertEquals("", text(game, R.id.answerText));

		// Ordered play asks 7*1 through 7*10 in turn. After the tenth answer the game finishes and
		// BrainResult follows, and its replay button returns to TableMaster.
		assertEquals("[7, 14, 21, 28, 35, 42, 49, 56, 63, 70]", playTen(game, 7).toString());
		assertTrue(game.isFinishing());
		Activity result = follow(game);
		assertTrue(result instanceof BrainResult);
		click(result, R.id.resultbrainreplay);
		assertEquals(TableMaster.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void randomOrderAsksTheSameTenMultiplesShuffled() {
		GameScreen game = (GameScreen) follow(pickTable(3, true));
		assertTrue(wrapper().getTableHandler().isRandomOrder());
		List<Integer> asked = playTen(game, 3);
		List<Integer> sorted = new ArrayList<Integer>(asked);
		Collections.sort(sorted);
		// Sorting the asked products must give the ordered multiples, so random order neither
		// repeats nor skips any multiplier from 1 to 10.
		assertEquals("[3, 6, 9, 12, 15, 18, 21, 24, 27, 30]", sorted.toString());
		assertTrue(game.isFinishing());
	}
}
