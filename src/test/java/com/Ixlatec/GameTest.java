/*
 * Robolectric tests that drive the game screen through its real lifecycle and main looper. Virtual
 * time is moved by advance, while the round's background threads need real time, so several tests
 * mix Thread.sleep with looper idling. Because StartApp.difficulty and DrawPendulum.score are
 * static and shared across tests, each test resets them, and every test that starts a round ends
 * with endRound so its threads do not run into the next test. The helpers are reused by
 * GameoverTest.
 */
package com.Ixlatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.Surface;
import android.widget.CheckBox;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The game screen (MoveBob): difficulty, instructions, play, round timer and Back. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Before
	public void easy() {
		// Difficulty is a static field that persists between tests, so each test starts from EASY
		// unless it sets another level.
		StartApp.difficulty = Difficulty.EASY;
	}

	static void advance(long millis) {
		// Runs every main-looper task that falls due within the given span of virtual time;
		// background threads get no extra real time from this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String text(MoveBob game, int id) {
		// Reads the text of a TextView on the game screen by its id.
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** Runs the round a second at a time until the watcher thread starts the red countdown. */
	static void runToCountdown(MoveBob game) throws InterruptedException {
		// Stops as soon as the red countdown shows or after 100 passes. At "Time left: 6" the
		// virtual clock is held still and only real time passes, so the round cannot be advanced
		// past the point where the watcher thread must act.
		for (int i = 0; i < 100 && text(game, R.id.threesec).isEmpty(); i++) {
			if (text(game, R.id.timerView).equals("Time left: 6")) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			} else {
				advance(1000);
			}
		}
	}

	/** Ends the watcher thread, then pauses the game, so its rope thread ends. */
	static void endRound(ActivityController<MoveBob> controller) throws InterruptedException {
		runToCountdown(controller.get());
		// Pausing comes after the countdown has started, so both threads have ended by the time
		// the next test begins.
		controller.pause();
	}

	@Test
	public void difficultyButtonsOpenRoundsOf60To80Seconds() throws Exception {
		StartApp start = Robolectric.buildActivity(StartApp.class).setup().get();
		int[] buttons = { R.id.easy, R.id.medium, R.id.hard };
		// The button order easy, medium, hard matches Difficulty.values(), so index i gives both
		// the button and the expected level.
		for (int i = 0; i < 3; i++) {
			start.findViewById(R.id.play).performClick();
			ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
			assertEquals(Difficulty.values()[i], StartApp.difficulty);
			// Taking the intent removes it from the shadow's queue, so the next pass sees only the
			// intent that its own click sent.
			IntentForResult sent = shadowOf(start).getNextStartedActivityForResult();
			assertEquals(MoveBob.class.getName(), sent.intent.getComponent().getClassName());
			ActivityController<MoveBob> game = Robolectric.buildActivity(MoveBob.class, sent.intent).setup();
			// The label shows one second less than the round length, so i = 1 (medium, 70 s)
			// expects "Time left: 69".
			assertEquals("Time left: " + (59 + 10 * i), text(game.get(), R.id.timerView));
			// The round is ended on each pass, so three rounds never run at once.
			endRound(game);
		}
	}

	@Test
	public void instructionsShowUntilGotItStoresATickedBox() throws Exception {
		AlertDialog shown = null;
		for (boolean tick : new boolean[] { false, true }) {
			ActivityController<MoveBob> game = Robolectric.buildActivity(MoveBob.class).setup();
			AlertDialog instructions = ShadowAlertDialog.getLatestAlertDialog();
			// Each new game must open its own dialog, not the one kept from the previous pass, and
			// that dialog must be showing.
			assertTrue(instructions != shown && instructions.isShowing());
			((CheckBox) instructions.findViewById(R.id.checkbox)).setChecked(tick);
			instructions.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Lets the dismissal posted by the button click run on the main looper.
			advance(0);
			assertFalse(instructions.isShowing());
			shown = instructions;
			endRound(game);
		}
		ActivityController<MoveBob> game = Robolectric.buildActivity(MoveBob.class).setup();
		// After Got it with a ticked box, the third game opens no new dialog, so the latest alert
		// dialog is still the one from the second pass.
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
		endRound(game);
	}

	static int[] pixels(DrawPendulum view, Bitmap frame) {
		// Clearing to white first keeps the previous frame out of the pixel counts.
		frame.eraseColor(Color.WHITE);
		view.draw(new Canvas(frame));
		int[] all = new int[frame.getWidth() * frame.getHeight()];
		// The array is row-major, so pixel (x, y) is at index y * width + x.
		frame.getPixels(all, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
		return all;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tiltSwingsTheRopeWheelsComeWithDifficultyAndTheCupScores() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is registered before the activity is built, so the game can find it
		// during setup.
		sensors.addSensor(accelerometer);
		ActivityController<MoveBob> controller = Robolectric.buildActivity(MoveBob.class).setup();
		DrawPendulum view = controller.get().findViewById(R.id.myPendulum);
		Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		for (float tilt : new float[] { 0, 2 }) {
			sensors.sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(accelerometer, new float[] { tilt, 0, 9.8f }).build());
			pixels(view, frame);
			// Real time lets the rope thread react to each reading.
			Thread.sleep(100);
		}
		// Ten steps of 100 ms in both real and virtual time let the rope swing out under the tilt
		// of 2.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			advance(100);
		}
		int[] all = pixels(view, frame);
		int middle = (int) view.cupX + view.cupBitmap.getWidth() / 2;
		int below = (int) view.cupY + view.cupBitmap.getHeight();
		int left = 0, right = 0;
		// Scans only the rows below the cup; i % width is the column, and black pixels more than
		// 10 px to either side of the cup's centre are counted.
		for (int i = below * frame.getWidth(); i < all.length; i++)
			if (all[i] == Color.BLACK) {
				if (i % frame.getWidth() < middle - 10)
					left++;
				if (i % frame.getWidth() > middle + 10)
					right++;
			}
		// The tilt must pull the rope to the left: more than 100 black pixels on the left and
		// fewer than a tenth as many on the right.
		assertTrue("rope pixels left " + left + ", right " + right, left > 100 && right < left / 10);

		int[] wheelPixels = new int[3];
		for (Difficulty level : Difficulty.values()) {
			// The same view is redrawn with each level in turn, because the view reads the static
			// difficulty each time it draws.
			StartApp.difficulty = level;
			for (int pixel : pixels(view, frame))
				if (pixel == 0xFF2E7D32)
					wheelPixels[level.ordinal()]++;
		}
		// EASY draws none of these pixels, MEDIUM more than 500, and HARD more than 1.8 times as
		// many as MEDIUM.
		assertTrue(wheelPixels[0] == 0 && wheelPixels[1] > 500 && wheelPixels[2] > 1.8 * wheelPixels[1]);

		// Turned 90 degrees, the tenth reading removes the mean of the ones before it (0.9).
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		// Together with the two tilts sent earlier, these eight readings make ten in all.
		for (int i = 0; i < 8; i++)
			sensors.sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, -1, 9.8f }).build());
		assertEquals(0.1f, view.getSensorX(), 1e-4f);

		endRound(controller);
		DrawPendulum.score = 49;
		// Clearing bonus makes the check below see an object that ScoreUpdater itself created.
		view.bonus = null;
		// run is called on the test thread rather than posted, so its effect on the views can be
		// checked straight away.
		new ScoreUpdater(view).run();
		assertEquals("Score: 1", text(controller.get(), R.id.tView));
		assertTrue(view.bonus.isAlive());
	}

	@Test
	public void roundCountsDownKeepsItsTimeOverPauseAndEndsOnGameOver() throws Exception {
		ActivityController<MoveBob> controller = Robolectric.buildActivity(MoveBob.class).setup();
		MoveBob game = controller.get();
		// Ten virtual seconds take the label from 59 to 49.
		advance(10000);
		String left = text(game, R.id.timerView);
		assertEquals("Time left: 49", left);
		controller.pause();
		advance(5000);
		controller.resume();
		// Five seconds spent paused must not count against the round.
		assertEquals(left, text(game, R.id.timerView));
		Thread.sleep(200);
		// Counts live threads that are inside DrawPendulum.run; after a pause and resume, exactly
		// one must remain.
		assertEquals("rope threads", 1, Thread.getAllStackTraces().keySet().stream().filter(thread -> Arrays
				.stream(thread.getStackTrace()).anyMatch(frame -> frame.getMethodName().equals("run")
						&& frame.getClassName().equals(DrawPendulum.class.getName()))).count());
		runToCountdown(game);
		String shown = text(game, R.id.threesec);
		for (int i = 0; i < 8; i++) {
			advance(1000);
			shown += " " + text(game, R.id.threesec);
		}
		// The watcher thread's start lands within the second of the 6 s tick: 7 or 6 shows first.
		assertTrue(shown, shown.matches("[67] .*3 2 1 (0 )?done( done)?"));
		IntentForResult over = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(Gameover.class.getName(), over.intent.getComponent().getClassName());
		// The game-over screen is opened for a result under request code 3.
		assertEquals(3, over.requestCode);
		controller.pause().destroy();
		// Pausing and then destroying the game must release the static wake lock.
		assertFalse(MoveBob.wakeLock.isHeld());
	}

	@Test
	public void backDuringAGameAsksBeforeReturningToTheStartScreen() throws Exception {
		ActivityController<MoveBob> controller = Robolectric.buildActivity(MoveBob.class).setup();
		MoveBob game = controller.get();
		StartTest.backNoThenBackYes(game);
		IntentForResult start = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(StartApp.class.getName(), start.intent.getComponent().getClassName());
		assertTrue(start.intent.getBooleanExtra("EXIT", false));
		// The intent must carry exactly one flag, FLAG_ACTIVITY_CLEAR_TOP.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, start.intent.getFlags());
		assertTrue(game.isFinishing());
		// Leaving through Back does not stop the round's threads, so it is still ended here.
		endRound(controller);
	}
}
