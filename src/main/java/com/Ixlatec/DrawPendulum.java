/*
 * Simulates and draws a rope hanging from a cup, with a ball on its free end that is swung by
 * tilting the device. onSensorChanged turns each accelerometer event into a screen-aligned
 * sensorX. onDraw filters that value into filteredX once per frame. The background run loop feeds
 * filteredX into the Rope model, pushes points out of the cup and the moving wheels, and posts a
 * ScoreUpdater whenever the ball overlaps the cup. startSimulation must come before any stepping,
 * and stopSimulation pauses the loop and lets its thread go; the rope arrays, cup position and
 * bonus are shared between the UI thread and the loop.
 */
package com.Ixlatec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.Ixlatec.particles.ParticleSystem;

import java.util.ArrayList;

public class DrawPendulum extends View implements SensorEventListener,
View.OnTouchListener, Runnable {
	/**
	 * Shared across instances and reset to zero by each constructor. ScoreUpdater adds one for
	 * each simulation step in which the ball touches the cup, and every 50 make one point.
	 */
	public static int score;
	public static Bitmap ballBitmap;

	private Sensor sensor;
	private SensorManager sensorManager = (SensorManager) getContext()
			.getSystemService(Context.SENSOR_SERVICE);
	private int touchX;
	private int touchY;
	/**
	 * Number of rope segments, ydpi / 14, which gives 22 at 320 dpi; the code here reads rope
	 * points 0 to segmentCount + 1.
	 */
	private int segmentCount;

	private final Display display = ((WindowManager) getContext()
			.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	// Arrays of rope fragments
	private double[] ropeX;
	private double[] ropeY;
	// Cup position
	float cupX;
	float cupY;
	private float sensorX;
	private double leftX;
	private double rightX;
	private float wheelY;
	private Bitmap wheelBitmap;
	private float xdpi;
	/**
	 * Pixels each wheel moves per step: 0.0023 * xdpi, about 0.74 at 320 dpi.
	 */
	private double swingSpeed;

	/**
	 * Guarded by lock; while it is true, run waits on lock after finishing its current step.
	 */
	private boolean paused;
	/**
	 * These grow or shrink by swingSpeed each step, and run derives the wheel positions from them.
	 */
	private double leftOffset = 0;
	private double rightOffset = 0;
	private float centerX;
	// Simulation thread
	private Thread simThread = null;

	// Should the simulation stop completely?
	private static boolean stopped = false;
	ParticleSystem bonus;

	private RopeCollider collider;
	Bitmap cupBitmap;

	Paint ropePaint = new Paint();
	Paint wheelPaint = new Paint();

	// The physical model (a Rope!)
	private Rope physics;

	// Used for pausing
	private final Object lock;

	private static ArrayList pointList = new ArrayList();

	public static ArrayList getPoints() {
		return pointList;
	}

	/**
	 * Previous sensorX values, one per sensor event; only the first ten feed sensorOffset.
	 */
	private ArrayList<Float> sensorHistory = new ArrayList<Float>();
	private float sensorOffset;

	/**
	 * Points earned so far are score / 50, so a score of 149 gives 2.
	 */
	public static int getnPoints() {
		return score / 50;
	}

	private float lastTimestamp;
	/**
	 * Low-pass state that lowPass keeps from one frame to the next.
	 */
	private float filteredAccel;

	// Subtracts a low-pass filtered value from the current reading
	public float lowPass(float currentSensor, float timestamp) {
		// Timestamps are in nanoseconds, so dt is in seconds. If no sensor event arrived since the
		// last frame, dt is 0, alpha is 0 and the filter state stays put.
		float dt = (timestamp - lastTimestamp) / 1000000000.0f;
		lastTimestamp = timestamp;
		float constant = 0.297f;
		// The time constant is 0.297 s, so a 16 ms gap gives alpha = 0.016 / 0.313, about 0.051.
		float alpha = dt / (constant + dt);
		// The low-pass state moves alpha of the way toward the reading, and the return is what
		// remains. A steady tilt therefore fades toward zero while quick changes pass through.
		return currentSensor - (filteredAccel += alpha
				* (currentSensor - filteredAccel));
	}
	/**
	 * Written by onDraw on the UI thread and read by the simulation loop through getFilteredX.
	 */
	private float filteredX;



	/**
	 * Called by the simulation loop on every step. It does nothing until ScoreUpdater has created
	 * a bonus, and nothing once that bonus is no longer alive.
	 */
	public void updateBonus() {
		if (bonus != null)
			if (bonus.isAlive()) {
				bonus.update();
			}
	}

	public void drawBonus(Canvas canvas) {
		if (bonus != null) {
			bonus.draw(canvas);
		}
	}

	// Starts listening to the accelerometer and runs the simulation thread
	public void startSimulation() {
		sensorManager.registerListener(this, sensor,
				SensorManager.SENSOR_DELAY_UI);
		// Clearing paused and notifying wakes a loop that is blocked in its pause wait.
		synchronized (lock) {
			paused = false;
			lock.notifyAll();
		}
		// run returns at once unless simThread is set, so this assignment must happen before
		// start.
		simThread = new Thread(this);
		simThread.start();
	}

	// Stops listening to the accelerometer and pauses the simulation thread
	public void stopSimulation() {
		sensorManager.unregisterListener(this);
		synchronized (lock) {
			paused = true;
		}
		if (simThread != null) {
			// Clearing simThread first makes the loop's identity checks fail. The interrupt then
			// breaks any pending wait or sleep, so the old thread leaves its loops.
			Thread thread = simThread;
			simThread = null;
			thread.interrupt();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
	}
	@Override
	public void onDraw(Canvas canvas) {
		// Bonus particles are drawn first, so the cup, wheels, rope and ball are painted over
		// them.
		super.onDraw(canvas);
		drawBonus(canvas);

		// Filtered on the UI thread once per frame from the latest raw reading. The simulation
		// thread reads the result through getFilteredX().
		filteredX = lowPass(getSensorX(), lastSensorTime);

		// Draw the cup
		canvas.drawBitmap(cupBitmap, cupX, cupY, ropePaint);
		// HARD adds a wheel below the centre line at rightX, and MEDIUM and HARD draw one above it
		// at leftX; EASY draws none. These offsets match the circles that run pushes the rope out
		// of.
		if (StartApp.getDifficulty() == Difficulty.HARD)
			canvas.drawBitmap(wheelBitmap, (float) rightX, wheelY + wheelBitmap.getHeight(), wheelPaint);
		if (StartApp.getDifficulty() == Difficulty.MEDIUM || StartApp.getDifficulty() == Difficulty.HARD)
			canvas.drawBitmap(wheelBitmap, (float) leftX, wheelY - wheelBitmap.getHeight(), wheelPaint);
		// Draw the rope
		for (int i = 0; i <= segmentCount; i++) {
			// i runs up to segmentCount, so segmentCount + 1 lines join points 0 through
			// segmentCount + 1. The arrays must therefore hold segmentCount + 2 entries.
			canvas.drawLine((float) ropeX[i], (float) ropeY[i],
					(float) ropeX[i + 1], (float) ropeY[i + 1], ropePaint);
		}
		// Draw the ball at the end of the rope
		canvas.drawBitmap(ballBitmap,
				(float) physics.getLastX() - ballBitmap.getWidth() / 2,
				(float) physics.getLastY(), ropePaint);
	}

	public DrawPendulum(Context context) {
		this(context, null, 0);

	}

	public DrawPendulum(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public DrawPendulum(Context context, AttributeSet attr, int defaultStyle) {
		super(context, attr, defaultStyle);
		// Sizes come from the screen density, so the cup and wheels keep the same size in
		// millimetres across devices.
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		xdpi = metrics.xdpi;
		Log.i("latimea ", String.valueOf(xdpi));
		float ydpi = metrics.ydpi;

		// An inch is 0.0254 m, so 320 dpi gives about 12598 pixels per metre.
		float pixelsPerMetreX = xdpi / 0.0254f;
		float pixelsPerMetreY = ydpi / 0.0254f;

		// The cup is 18 mm by 13 mm, and the added 0.5 rounds the value on the int cast. At 320
		// dpi, 0.018 * 12598 + 0.5 = 227.3, so the cup is 227 pixels tall and 164 wide.
		float cupHeight = 0.018f * pixelsPerMetreY + 0.5f;
		float cupWidth = 0.013f * pixelsPerMetreX + 0.5f;

		// Each wheel is 6 mm square, which is 76 pixels at 320 dpi.
		double wheelHeight = 0.006 * pixelsPerMetreY;
		double wheelWidth = 0.006 * pixelsPerMetreX;

		swingSpeed = 0.0023 * xdpi;

		cupBitmap = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.bambim),
				(int) cupWidth, (int) cupHeight, true);

		segmentCount = (int) (ydpi / 14);
		score = 0;
		ropeX = new double[segmentCount + 1];
		ropeY = new double[segmentCount + 1];

		physics = new Rope(segmentCount);

		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		ropePaint.setColor(Color.BLACK);
		// Integer division: 22 segments give a stroke 5 pixels wide.
		ropePaint.setStrokeWidth(segmentCount / 4);
		wheelPaint.setColor(Color.RED);
		wheelPaint.setStrokeWidth(5);
		wheelPaint.setStyle(Paint.Style.STROKE);
		// lock must exist before startSimulation or run synchronize on it.
		lock = new Object();
		paused = false;
		stopped = false;

		Bitmap btball = BitmapFactory.decodeResource(getResources(),
				R.drawable.btball);
		Log.i("widthasgas", String.valueOf(xdpi));

		// Each dimension is (dpi - source size) / 2, so the source bitmap must be smaller than the
		// screen dpi on both axes to get a positive size.
		ballBitmap = Bitmap.createScaledBitmap(btball,
				(int) ((xdpi - btball.getWidth()) * 0.5),
				(int) ((ydpi - btball.getHeight()) * 0.5), true);

		wheelBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.roata), (int) (wheelWidth + 0.5),
				(int) (wheelHeight + 0.5), true);
		// The rope arrays are taken from physics, and collider is given these same references. Its
		// corrections and the loop's anchor writes therefore land in the arrays that onDraw reads.
		ropeX = physics.getXs();
		ropeY = physics.getYs();
		collider = new RopeCollider(ropeX, ropeY, segmentCount);
		setOnTouchListener(this);

		simThread = null; // the background thread that drives the motion

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDither = true;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The offered sizes are taken as they are. The super call that follows sets the measured
		// size again, and its result is the one kept.
		int wSize = MeasureSpec.getSize(widthMeasureSpec);
		Log.i("abcdef", String.valueOf(wSize));

		int hSize = MeasureSpec.getSize(heightMeasureSpec);

		setMeasuredDimension(wSize, hSize);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	/**
	 * Sum of every stored reading; onSensorChanged divides it by 10 at the moment exactly ten are
	 * stored.
	 */
	public float sumSensorHistory() {
		float sum = 0;
		for (float sensorHist : sensorHistory) {
			sum = sum + sensorHist;
		}
		return sum;

	}

	public float getSensorX() {
		return sensorX;
	}

	public float getXdpi() {
		return xdpi;
	}

	public float getFilteredX() {
		return filteredX;
	}
	private long lastSensorTime;

	@Override
	public void onSensorChanged(SensorEvent event) {

		// The stored value is the reading from the previous event, so the first entry is the
		// initial 0.
		sensorHistory.add(getSensorX());

		// The size equals 10 only once, so the offset becomes the mean of the first ten entries
		// and stays 0 before that. Those entries were all taken while sensorOffset was still 0, so
		// they are raw readings.
		if (sensorHistory.size() == 10)
			sensorOffset = sumSensorHistory() / 10;

		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Picks the device axis that runs along the screen's horizontal for each rotation. The
			// offset, averaged from these screen-aligned values, is always subtracted.
			switch (display.getRotation()) {
			case Surface.ROTATION_0:
				sensorX = event.values[0] - sensorOffset;
				break;
			case Surface.ROTATION_90:
				sensorX = -event.values[1] - sensorOffset;
				break;
			case Surface.ROTATION_180:
				sensorX = -event.values[0] - sensorOffset;
				break;
			case Surface.ROTATION_270:
				sensorX = event.values[1] - sensorOffset;
				break;
			}
			long eventTime = event.timestamp;
			// Stored in System.nanoTime units. onDraw passes it to lowPass, so dt there is the gap
			// between the sensor events seen by successive frames.
			lastSensorTime = System.nanoTime();

			Log.i("sensortimp", String.valueOf(eventTime));
			Log.i("cputimp", String.valueOf(lastSensorTime));
			Log.i("sdensor", String.valueOf(getFilteredX()));
			Log.i("sdensorrrrr", String.valueOf(getSensorX()));
		}

	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.i("Strwy", String.valueOf(h));
		// The cup is centred across the width and vertically within the top half: with h = 1920
		// and a 227-pixel cup, cupY = 0.5 * (960 - 227) = 366.5.
		cupX = 0.5f * (w - cupBitmap.getWidth());
		cupY = 0.5f * (h/2 - cupBitmap.getHeight());
		// centerX and wheelY mark a wheel placed at the view's centre; run and onDraw offset the
		// wheels from these.
		centerX = 0.5f * (w - wheelBitmap.getWidth());
		wheelY = 0.5f * (h - wheelBitmap.getHeight());

	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		super.onTouchEvent(event);

		touchX = (int) event.getX();

		touchY = (int) event.getY();

		touchY = touchY - cupBitmap.getHeight() * 2;

		invalidate();

		return true;
	}

	@Override
	public void run() {
		// Returns when the thread was started some way other than startSimulation, which sets
		// simThread before start.
		if (simThread == null)
			return;

		// The direction flags live on this thread's stack, so each new thread from startSimulation
		// starts both wheels in the default direction.
		boolean leftMovingLeft = false;
		boolean rightMovingRight = false;

		// Each pass is one simulation step, done while holding this view's monitor. The loop ends
		// when stopped is set or stopSimulation has let go of this thread.
		while (!stopped && simThread == Thread.currentThread()) {
			// We're likely running in a different thread than the one that
			// handles onSensorChanged().

			synchronized (this) {
				// Positions are recomputed each step from the offsets, so the edge clamps below
				// hold only for this step and the flipped direction brings the wheel back. With
				// centerX = 500 and a 76-pixel wheel, leftX starts at 500 - 250 - 0 + 38 = 288.
				leftX = (int) (centerX - centerX / 2 - leftOffset + wheelBitmap
						.getWidth() / 2);
				rightX = (int) (centerX - centerX / 3 - rightOffset + wheelBitmap
						.getWidth() / 2);
				// When leftMovingLeft is true, leftOffset grows and leftX falls. When
				// rightMovingRight is true, rightOffset shrinks and rightX rises.
				if (leftMovingLeft)
					leftOffset = leftOffset + swingSpeed;
				else
					leftOffset = leftOffset - swingSpeed;

				// At either edge a wheel turns back.
				if (leftX >= getWidth() - wheelBitmap.getHeight()) {
					leftX = getWidth() - wheelBitmap.getHeight();
					leftMovingLeft = true;
				}
				if (leftX < wheelBitmap.getWidth() / 2) {
					leftX = wheelBitmap.getWidth() / 2;
					leftMovingLeft = false;
				}
				if (rightMovingRight)
					rightOffset = rightOffset - swingSpeed;
				else
					rightOffset = rightOffset + swingSpeed;
				if (rightX >= getWidth() - wheelBitmap.getHeight()) {
					rightX = getWidth() - wheelBitmap.getHeight();
					rightMovingRight = false;
				}
				if (rightX < wheelBitmap.getWidth() / 2) {
					rightX = wheelBitmap.getWidth() / 2;
					rightMovingRight = true;
				}

				// The circle centres and radius follow the drawn wheel bitmaps. Passing 1 as the
				// first point leaves point 0 where the cup anchors it.
				if (StartApp.getDifficulty() == Difficulty.HARD)
					collider.pushOutOfCircle(rightX + wheelBitmap.getWidth()
							/ 2, wheelY + wheelBitmap.getHeight()
							+ wheelBitmap.getHeight() / 2, wheelBitmap
							.getWidth() / 2, 1);
				if (StartApp.getDifficulty() == Difficulty.MEDIUM
						|| StartApp.getDifficulty() == Difficulty.HARD)

					collider.pushOutOfCircle(leftX + wheelBitmap.getWidth() / 2,
							wheelY + wheelBitmap.getHeight() / 2
									- wheelBitmap.getHeight(),
							wheelBitmap.getWidth() / 2, 1);

				// Attach the first rope point to the bottom of the cup
				ropeX[0] = cupX + cupBitmap.getWidth() / 2;
				ropeY[0] = cupY + cupBitmap.getHeight();
				// Update the rope physics

				physics.integrate();
				// The horizontal force is the high-passed tilt from onDraw, so a steady tilt
				// contributes little; 9.81 is passed as the vertical term.
				physics.applyForce(getFilteredX(), 9.81);
				Log.i("sensorFiltered", String.valueOf(getFilteredX()));
				Log.i("unFiltered", String.valueOf(getSensorX()));
				// Keep the rope out of the cup
				collider.pushOutOfCircle(cupX + cupBitmap.getWidth() / 2, cupY
						+ cupBitmap.getHeight() / 1.5f,
						cupBitmap.getWidth() / 3, segmentCount + 1);
				// Advance the bonus particles
				updateBonus();
				
				
				// Tests the top third of the cup bitmap, pixel by pixel, against the ball bitmap
				// hung centred on the last point. Every step in contact posts one ScoreUpdater,
				// which runs on the UI thread and raises score.
				if (collider.collides(cupBitmap, (int) cupX, (int) cupY,
						ballBitmap, (int) ropeX[segmentCount + 1],
						(int) ropeY[segmentCount + 1])) {
					post(new ScoreUpdater(this));
					// Runs segmentCount + 2 times on the last point only. Each pass moves its y by
					// 1% of (its distance from a point a third of the cup height above the cup's
					// top-left corner, minus the cup width), scaled by dy / dist.
					for (int i = 0; i <= segmentCount + 1; i++) {
						double dx = ropeX[segmentCount + 1];
						dx = dx - cupX;
						double dy = ropeY[segmentCount + 1] - cupY;
						dy = dy + cupBitmap.getHeight() / 3;
						double dist = Math.sqrt(dx * dx + dy * dy);
						double delta = dist - cupBitmap.getWidth();
						ropeY[segmentCount + 1] = ropeY[segmentCount + 1]
								+ (dy / dist) * 0.01 * delta;
					}
				}
				// segmentCount + 3 passes, which is 25 with 22 segments, run after every position
				// correction of this step.
				for (int i = 0; i <= segmentCount + 2; i++) {
					physics.satisfyConstraints();
				}
				// Block here while the simulation is paused
				synchronized (lock) {
					// Woken by notifyAll from startSimulation. An interrupt from stopSimulation
					// also ends the wait, and because simThread no longer matches, the thread then
					// leaves both loops.
					while (paused && simThread == Thread.currentThread()) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
						}
					}
				}
				try {
					// Each step takes at least 9 ms; an interrupt only ends the sleep early.
					Thread.sleep(9);
				} catch (InterruptedException e) {
				}
				// The purpose of making the thread sleep is to reduce CPU
				// consumption.
				// Notify Android that it's time to call onDraw().
				postInvalidate();
			}

		}
	}

}
