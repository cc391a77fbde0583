package com.Ixlatec;

/**
 * Stores all the information for a gravity based rope simulation, that is,
 * points and constraints between them.
 */
public class Rope {
	/**
	 * Points run from 0 to pointCount + 1, so each array holds pointCount + 2 entries.
	 */
	private int pointCount;
	private double[] x;
	private double[] y;
	private double[] prevX;
	private double[] prevY;

	private double[] forceX;
	private double[] forceY;
	
	private double restLength = 0.2;
	/**
	 * Distances are divided by this to get constraint units, so restLength 0.2 means 20 pixels
	 * between neighbours.
	 */
	private double pixelsPerUnit = 100;
	
	/**
	 * Initializes a new instance of the Rope class.
	 * 
	 * @param pointCount
	 *            The number of points in the rope.
	 */
	public Rope(int pointCount) {
		this.pointCount = pointCount;

		x = new double[pointCount + 2];
		y = new double[pointCount + 2];
		prevX = new double[pointCount + 2];
		prevY = new double[pointCount + 2];

		forceX = new double[pointCount + 2];
		forceY = new double[pointCount + 2];

		for (int i = 0; i <= pointCount + 1; i++) {
			// Points start 20 pixels apart along y = 10: x = 10, 30, 50, ...
			x[i] = 10 + restLength * pixelsPerUnit * i;
			y[i] = 10;
			prevX[i] = 10 + restLength * pixelsPerUnit * i;
			prevY[i] = 10;
		}

	}

	public double getLastX() {
		return x[pointCount + 1];
	}

	/**
	 * Applies some forcex,y to all points in the rope.
	 * 
	 * @param dx
	 *            The amount of force to apply along the X axis.
	 * @param dy
	 *            The amount of force to apply along the Y axis.
	 */
	public void applyForce(double dx, double dy) {

		for (int i = 1; i <= pointCount; i++) {
			// Forces replace the previous values instead of adding to them. Point 0 gets no force,
			// and the last point gets 12 times dx instead of 10.
			forceX[i] = -dx * 10;
			forceY[i] = dy;
		}
		forceX[pointCount + 1] = -dx * 12;
		forceY[pointCount + 1] = dy;
	}

	public double getLastY() {
		return y[pointCount + 1];
	}

	public double[] getXs() {
		// Returns the live array, so callers see positions change after later steps, and writes
		// from callers move the rope.
		return x;
	}

	public double[] getYs() {
		return y;
	}

	/**
	 * Moves all the points according to their current location and their
	 * previous location, effectively implementing Verlet Integration.
	 */
	public void integrate() {

		for (int i = 0; i <= pointCount + 1; i++) {
			// The 0.99 damping takes away 1% of the velocity on each step.
			double vx = 0.99 * (x[i] - prevX[i]);
			double vy = 0.99 * (y[i] - prevY[i]);
			double ax = forceX[i];
			double ay = forceY[i];

			// Time step 0.1, so acceleration counts as force * 0.01. Example: x 10, prevX 8, force
			// 5 gives 10 + 1.98 + 0.05 = 12.03.
			double nx = x[i] + (vx + (ax * 0.1 * 0.1));
			double ny = ((ay * 0.1 * 0.1) + vy) + y[i];

			prevX[i] = x[i];
			prevY[i] = y[i];

			x[i] = nx;
			y[i] = ny;
		}
	}

	/**
	 * Keep the point pairs a certain distance apart as if there was a constraint
	 * between them.
	 */
	public void satisfyConstraints() {
		// One pass in order, so correcting a pair moves a point the next pair then uses again.
		for (int i = 1; i <= pointCount + 1; i++) {
			double dx = (x[i] - x[i - 1]) / pixelsPerUnit;
			double dy = (y[i] - y[i - 1]) / pixelsPerUnit;
			double dist = Math.sqrt(dx * dx + dy * dy);
			double difference = dist - restLength;
			// Each point moves half of the error. Example: points 30 px apart give dist 0.3 and
			// difference 0.1, so each moves 5 px and they end up 20 px apart. Points at the same
			// spot give dist 0, and the division yields NaN.
			x[i] -= (dx / dist) * 0.5 * pixelsPerUnit * difference;
			y[i] -= (dy / dist) * 0.5 * pixelsPerUnit * difference;
			x[i - 1] += (dx / dist) * 0.5 * pixelsPerUnit * difference;
			y[i - 1] += (dy / dist) * 0.5 * pixelsPerUnit * difference;
		}
	}
}
