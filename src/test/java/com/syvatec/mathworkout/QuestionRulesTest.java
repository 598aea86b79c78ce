/*
 * Checks that generated questions and their stored answers agree. evaluate() computes the question
 * text shown on the game screen, and assertAnswerMatchesQuestion() compares that value, the
 * answer's sign and its digit count with what the game handler holds. The tests cover the four
 * arcade modes, every challenge level from 1 to 40, and how a wrong entry is scored. Each test
 * sets the mode or level on the shared handler before starting GameScreen and finishes each screen
 * before starting the next.
 */
package com.syvatec.mathworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionRulesTest extends AppTestBase {

	/** Works out a shown question with * and / before + and -, failing on an inexact division. */
	static int evaluate(String question) {
		List<Integer> terms = new ArrayList<Integer>();
		List<Character> signs = new ArrayList<Character>();
		// The lookarounds split before and after each operator and keep it, so 12+3*4 becomes 12,
		// +, 3, *, 4, with numbers at even indexes and operators at odd ones.
		String[] parts = question.split("(?<=[-+*/])|(?=[-+*/])");
		int term = Integer.parseInt(parts[0]);
		for (int i = 1; i < parts.length; i += 2) {
			char op = parts[i].charAt(0);
			int value = Integer.parseInt(parts[i + 1]);
			// * and / fold into the running term at once, so they bind tighter, while + and -
			// close the term and wait. For 12+3*4 the terms end as 12 and 12 with one +, giving
			// 24.
			if (op == '*') {
				term *= value;
			} else if (op == '/') {
				// A remainder fails the test, so a question such as 7/2 can never pass with an
				// answer of 3.
				assertEquals(question + " divides exactly", 0, term % value);
				term /= value;
			} else {
				terms.add(term);
				signs.add(op);
				term = value;
			}
		}
		terms.add(term);
		int result = terms.get(0);
		for (int i = 0; i < signs.size(); i++)
			result += signs.get(i) == '+' ? terms.get(i + 1) : -terms.get(i + 1);
		return result;
	}

	static void assertAnswerMatchesQuestion(Activity game) {
		String question = text(game, R.id.questionText);
		int answer = wrapper().getgameHandler().getGameAnswer();
		assertEquals(question, evaluate(question), answer);
		assertTrue(question, answer >= 0);
		// The handler's answer size must equal the decimal digit count; for example, 105 gives 3.
		assertEquals(question, ("" + answer).length(), wrapper().getgameHandler().getAnsSize());
	}

	@Test
	public void arcadeQuestionsMatchTheirAnswers() {
		for (int mode = 11; mode <= 14; mode++) {
			for (int round = 0; round < 5; round++) {
				wrapper().getgameHandler().setGameMode(mode);
				Activity game = start(GameScreen.class);
				String question = text(game, R.id.questionText);
				// The mode picks the operator the question must contain: 11 gives +, 12 gives -,
				// 13 gives * and 14 gives /.
				assertTrue(question, question.contains("" + "?+-*/".charAt(mode - 10)));
				assertAnswerMatchesQuestion(game);
				game.finish();
			}
		}
	}

	@Test
	public void everyChallengeLevelOfThePickerAsksASoundQuestion() {
		wrapper().getgameHandler().setGameMode(6);
		for (int level = 1; level <= 40; level++) {
			wrapper().getgameHandler().setCurrentGameLevel(level);
			Activity game = start(GameScreen.class);
			assertAnswerMatchesQuestion(game);
			game.finish();
		}
	}

	@Test
	public void aWrongEntryIsJudgedOnlyAtTheAnswersLengthAndTheNextGameStartsAfresh() {
		wrapper().getgameHandler().setGameMode(11);
		Activity game = start(GameScreen.class);
		int answer = wrapper().getgameHandler().getGameAnswer();
		// A two-digit answer is required so that one typed digit is still short of the answer's
		// length and is not judged.
		assertEquals(2, ("" + answer).length());
		// Picks a first digit that differs from the answer's tens digit, so the entry is wrong
		// whatever the second digit is. For example, 15 gives 2 and 42 gives 1.
		int wrongFirst = answer / 10 == 1 ? 2 : 1;
		ArcadeTest.type(game, R.id.keyLayout, wrongFirst);
		assertEquals(0, wrapper().getgameHandler().getGameAttempts());
		assertEquals("" + wrongFirst, text(game, R.id.answerText));
		// The second digit brings the entry to the answer's length, so it is judged: one attempt,
		// no correct answers, a score of 0, and the entry cleared.
		ArcadeTest.type(game, R.id.keyLayout, 9);
		assertEquals(1, wrapper().getgameHandler().getGameAttempts());
		assertEquals(0, wrapper().getgameHandler().getGameCorrect());
		assertEquals("0", text(game, R.id.scoreText));
		assertEquals("", text(game, R.id.answerText));

		// the next game starts from reset values
		game.finish();
		start(GameScreen.class);
		assertEquals(0, wrapper().getgameHandler().getGameAttempts());
	}
}
