/*
 * Runs the app the way a device would, inside a single Robolectric test. It opens the launcher
 * activity named by the manifest, then polls in real time for the activity that the splash starts,
 * because the splash's timer does not run on the looper's virtual clock. Each opened screen has
 * its view tree printed, and the final one is also drawn with native graphics and saved as a PNG.
 */
package com.Ixlatec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): Robolectric hosts the app. Starts the manifest's launcher activity,
 * waits out the splash, starts the screen that it asks for, prints that screen's texts and writes
 * its picture to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		Intent next = null;
		// Polls for at most about 10 s of real time; if nothing is started in that time, next
		// stays null and open fails on it.
		for (int i = 0; next == null && i < 100; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		Activity screen = open(next);
		View root = screen.getWindow().getDecorView();
		// The bitmap takes the size of the laid-out decor view, so it covers the whole window.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// FileOutputStream creates no directories, so target/ must already exist.
		String file = "target/" + screen.getClass().getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + file);
	}

	private static Activity open(Intent intent) throws Exception {
		// Resolves the class named in the intent's component; asSubclass throws if that class is
		// not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println("Screen: " + type.getSimpleName());
		printTexts(activity.getWindow().getDecorView());
		return activity;
	}

	private static void printTexts(View view) {
		// Buttons and other TextView subclasses are printed as well, each under its own simple
		// class name.
		if (view instanceof TextView)
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		// The walk is depth-first, in child order.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
