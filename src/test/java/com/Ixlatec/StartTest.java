/*
 * Robolectric tests for the splash, the start screen and the exit dialog. The splash's timer runs
 * on real time, so its intent is polled for with Thread.sleep rather than by advancing the looper.
 * The helper for the Back, No, Back, Yes sequence is shared with the game and game-over tests, and
 * each caller then checks what Yes did on its own screen.
 */
package com.Ixlatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTypeface;

/** The splash, the start screen and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The start screen's intent, which SplashTimer sends 3 s of real time after the splash opens. */
	static IntentForResult waitForStartScreen(Splash splash) throws InterruptedException {
		IntentForResult sent = null;
		for (int i = 0; sent == null && i < 100; i++) {
			// Gives up after about 10 s of real time and then returns null.
			Thread.sleep(100);
			sent = shadowOf(splash).getNextStartedActivityForResult();
		}
		return sent;
	}

	/** Back opens the screen's dialog, and No closes it; then Back again, and Yes. */
	static void backNoThenBackYes(Activity screen) {
		screen.onBackPressed();
		// The dialog is fetched again after the second Back, because that Back opens a new one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.no).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
	}

	@Test
	public void splashOpensTheStartScreenAfterThreeSeconds() throws Exception {
		// The time is taken before setup, so the measured wait includes the splash's own creation.
		long opened = System.currentTimeMillis();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Exactly one view, the splash layout, is set as content.
		assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
		IntentForResult sent = waitForStartScreen(splash);
		assertTrue(System.currentTimeMillis() - opened >= 3000);
		assertEquals(StartApp.class.getName(), sent.intent.getComponent().getClassName());
		// Request code 1 is the one that makes Splash finish when the start screen returns.
		assertEquals(1, sent.requestCode);
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, sent.intent.getFlags());
		assertTrue(sent.intent.getBooleanExtra("EXIT", false));

		StartApp start = Robolectric.buildActivity(StartApp.class, sent.intent).setup().get();
		Button play = start.findViewById(R.id.play);
		assertTrue(play.isShown());
		assertEquals("Play", play.getText().toString());
		// Robolectric's shadow records the asset path that the typeface was created from.
		assertEquals("fonts/cool.ttf",
				((ShadowTypeface) Shadow.extract(play.getTypeface())).getFontDescription().getFamilyName());
	}

	@Test
	public void yesOnTheExitDialogEndsTheAppOnlyWhenOpenedWithExit() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		IntentForResult sent = waitForStartScreen(splash);
		StartApp start = Robolectric.buildActivity(StartApp.class, sent.intent).setup().get();
		backNoThenBackYes(start);
		assertTrue(start.isFinishing());
		// Delivering the result under request code 1 makes the splash finish too.
		shadowOf(splash).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
		assertTrue(splash.isFinishing());

		// Built with no EXIT extra, the start screen stays open even after Yes.
		StartApp withoutExit = Robolectric.buildActivity(StartApp.class).setup().get();
		withoutExit.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		assertFalse(withoutExit.isFinishing());
	}
}
