/*
 * Robolectric tests for the game-over screen. Each screen is built after the static
 * DrawPendulum.score has been set, and the points dialog is then reached through its fragment,
 * found by the tag "dialog". Started intents are read with peek, so the assertions can inspect
 * their extras before assertOpens takes them from the queue and checks that the screen is
 * finishing.
 */
package com.Ixlatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game-over screen: the points dialog, Play again, Main menu and Back. */
@RunWith(RobolectricTestRunner.class)
public class GameoverTest {

	static Gameover gameOverWithScore(int score) {
		// Gameover reads the static score during setup, so it must be set before the activity is
		// built.
		DrawPendulum.score = score;
		return Robolectric.buildActivity(Gameover.class).setup().get();
	}

	static Dialog pointsDialog(Gameover gameover) {
		return ((PointsDialogFragment) gameover.getFragmentManager().findFragmentByTag("dialog")).dialog;
	}

	static void assertOpens(Class<?> screen, Gameover gameover) {
		Intent sent = shadowOf(gameover).getNextStartedActivity();
		assertEquals(screen.getName(), sent.getComponent().getClassName());
		assertTrue(gameover.isFinishing());
	}

	@Test
	public void pointsDialogShowsThisRoundAndTheBestThenPlayAgainOrMainMenu() throws Exception {
		// The points list is static and shared by every Gameover, so it is cleared to keep rounds
		// from other tests out of the best score.
		DrawPendulum.getPoints().clear();
		StartApp.difficulty = Difficulty.MEDIUM;
		// This first round is built only to add its score to the list, which the second screen
		// then shows as the best.
		gameOverWithScore(150);
		Gameover gameover = gameOverWithScore(99);
		Dialog points = pointsDialog(gameover);
		assertEquals("Current Score \n 1\n Best Score:\n 3\n\n",
				((TextView) points.findViewById(R.id.msg)).getText().toString());
		points.findViewById(R.id.cancel).performClick();
		assertFalse(points.isShowing());

		gameover.findViewById(R.id.pAgain).performClick();
		// peek leaves the intent in the queue, so assertOpens can still take it.
		Intent again = shadowOf(gameover).peekNextStartedActivity();
		assertOpens(MoveBob.class, gameover);
		ActivityController<MoveBob> game = Robolectric.buildActivity(MoveBob.class, again).setup();
		// MEDIUM is still the static difficulty, so the new round opens at 69.
		assertEquals("Time left: 69", GameTest.text(game.get(), R.id.timerView));
		GameTest.endRound(game);

		gameover = gameOverWithScore(0);
		gameover.findViewById(R.id.mmenu).performClick();
		assertTrue(shadowOf(gameover).peekNextStartedActivity().getBooleanExtra("EXIT", false));
		assertOpens(StartApp.class, gameover);

		// Turning the device rebuilds the screen with its points dialog.
		gameover = Robolectric.buildActivity(Gameover.class).setup().recreate().get();
		assertTrue(pointsDialog(gameover).isShowing());
	}

	@Test
	public void backAsksBeforeReturningToTheStartScreen() {
		Gameover gameover = gameOverWithScore(0);
		StartTest.backNoThenBackYes(gameover);
		Intent start = shadowOf(gameover).peekNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, start.getFlags());
		assertTrue(start.getBooleanExtra("EXIT", false));
		assertOpens(StartApp.class, gameover);
	}
}
