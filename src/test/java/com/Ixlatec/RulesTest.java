/*
 * Robolectric tests of the game's rules, each exercising one class directly with no activity
 * around it: rope integration and its distance constraint, circle and pixel collision, the
 * particle burst's lifetime and the tilt filter's output. The expected values are worked out by
 * hand in the comments beside them.
 */
package com.Ixlatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.Ixlatec.particles.ParticleSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the game rests on: rope, collider, particles and the tilt filter. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void ropeIntegratesDampedAndKeepsItsSegmentsTwentyPixelsApart() {
		Rope rope = new Rope(1);
		double[] x = rope.getXs(), y = rope.getYs();
		rope.applyForce(0, 10);
		rope.integrate();
		rope.integrate();
		// Point 0 gets no force; point 1 moves 0.1, then 0.99 * 0.1 + 0.1.
		assertEquals(10, y[0], 1e-9);
		// 10 + 0.1 + (0.99 * 0.1 + 0.1) = 10.299.
		assertEquals(10.299, y[1], 1e-9);
		// After a single pass, the segment from point 1 to point 2 is exactly 20 long.
		rope.satisfyConstraints();
		assertEquals(20, Math.hypot(x[2] - x[1], y[2] - y[1]), 1e-9);
	}

	@Test
	public void colliderPushesPointsOutOfACircleFromTheFirstPointOn() {
		double[] x = { 0, 3, 0 }, y = { 0, 0, 10 };
		// Point 1 lies at 3 from the centre of a circle of radius 5, so it is pushed out along +x
		// to 5. Point 0, though at the centre, stays put, and point 2, at distance 10, lies
		// outside the circle.
		new RopeCollider(x, y, 1).pushOutOfCircle(0, 0, 5, 1);
		assertEquals(0, x[0], 0);
		assertEquals(5, x[1], 1e-9);
		assertEquals(0, y[1], 1e-9);
		assertEquals(10, y[2], 0);
	}

	@Test
	public void collidesOnlyWhereSolidPixelsMeetInTheCupsTopThird() {
		Bitmap cup = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		cup.eraseColor(Color.RED);
		Bitmap ball = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		ball.eraseColor(Color.BLUE);
		RopeCollider collider = new RopeCollider(new double[2], new double[2], 0);
		// A 10 x 10 ball at (15, 5) overlaps rows 5 to 14 of the cup, which reach into its top ten
		// rows.
		assertTrue(collider.collides(cup, 0, 0, ball, 15, 5));
		// At (15, 15) the ball overlaps only rows 15 and below, past the top third.
		assertFalse(collider.collides(cup, 0, 0, ball, 15, 15));
		// At x = 45 the ball is beyond the cup's 30 px width, so nothing overlaps.
		assertFalse(collider.collides(cup, 0, 0, ball, 45, 5));
		ball.eraseColor(Color.TRANSPARENT);
		// Overlapping rectangles are not enough; a fully transparent ball has no solid pixels.
		assertFalse(collider.collides(cup, 0, 0, ball, 15, 5));
	}

	@Test
	public void particleBurstDiesOneUpdateAfterItsLastParticleFades() {
		ParticleSystem burst = new ParticleSystem(20, 0, 0);
		// Alpha falls by 3 from 255, so each particle fades in 85 updates.
		for (int i = 0; i < 85; i++)
			burst.update();
		assertTrue(burst.isAlive());
		burst.update();
		assertFalse(burst.isAlive());
		// After the burst dies, getState reports 1.
		assertEquals(1, burst.getState());
	}

	@Test
	public void tiltFilterPassesChangesAndFadesASteadyTilt() {
		DrawPendulum view = new DrawPendulum(RuntimeEnvironment.getApplication());
		// 0.297 s apart, the filtered part moves halfway to the reading.
		assertEquals(2, view.lowPass(4, 0.297e9f), 1e-4);
		// The same reading at the same time stamp gives the same result as before.
		assertEquals(2, view.lowPass(4, 0.297e9f), 1e-4);
		// 0.594e9 lies 0.297 s after the earlier time stamp.
		assertEquals(1, view.lowPass(4, 0.594e9f), 1e-4);
	}
}
