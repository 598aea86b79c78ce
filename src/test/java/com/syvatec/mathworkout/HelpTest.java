/*
 * Opens the Help screen from the home menu and checks its header. It also checks that each game
 * topic and the sound topic has exactly one label in the window, and that the label is shown.
 */
package com.syvatec.mathworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HelpTest extends AppTestBase {

	@Test
	public void helpShowsItsHeaderAndALineForEachGameAndTheSound() {
		Activity help = openFromHome(R.id.btnHelp);
		assertEquals("Help", text(help, R.id.topHelp));
		for (String topic : new String[] { "Arcade:", "Challenge:", "Table Master:", "Bubble:", "Brain Blast:", "Sound:" }) {
			ArrayList<View> found = new ArrayList<View>();
			// The search matches any view whose text contains the topic, ignoring case, so a count
			// of one also catches a label repeated elsewhere in the window.
			help.getWindow().getDecorView().findViewsWithText(found, topic, View.FIND_VIEWS_WITH_TEXT);
			assertEquals(topic, 1, found.size());
			assertTrue(found.get(0).isShown());
		}
	}
}
