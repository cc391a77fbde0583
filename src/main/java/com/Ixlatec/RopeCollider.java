package com.Ixlatec;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Pushes rope points out of circles and tests two bitmaps for pixel overlap. Works in place on the
 * arrays given, indices 0 to segments + 1.
 */
public class RopeCollider {
	// Arrays of rope fragments
	private double xs[], ys[];
	
	private final int segments;

	public RopeCollider(double[] xs, double[] ys, int segments) {
		this.xs = xs;
		this.ys = ys;
		this.segments = segments;
	}


	// Calculates the intersection of two rectangles
	private static Rect intersection(Rect a, Rect b) {
		int left = Math.max(a.left, b.left);
		int top = Math.max(a.top, b.top);
		int right = Math.min(a.right, b.right);
		int bottom = Math.min(a.bottom, b.bottom);
		return new Rect(left, top, right, bottom);
	}

	// A pixel counts as solid unless its color value is zero
	private static boolean isOpaque(int px) {
		// Any nonzero ARGB value counts, so a fully transparent pixel with colour bits set is
		// solid.
		return px != 0;
	}

	public void pushOutOfCircle(double center_x, double center_y, double r,
		int first_point) {
			for (int i = first_point; i <= segments + 1; i++) {
				double dx = xs[i] - center_x;
				double dy = ys[i] - center_y;

				double dist = Math.sqrt(dx * dx + dy * dy);
				double delta = dist - r;
				if (delta < 0) {
					xs[i] = xs[i] + -dx / dist * delta;
					ys[i] = ys[i] + -dy / dist * delta;
				}
			}
		}


	// Given the bitmaps and offsets of two objects, determine if they intersect
	public boolean collides(Bitmap a, int a_x, int a_y, Bitmap b, int b_x,
		int b_y) {
			// Find the rectangle they intersect in
			Rect ar = new Rect(a_x, a_y, a.getWidth() + a_x, a.getHeight()
				/ 3 + a_y);
		
			Rect br = new Rect(b_x - b.getWidth() / 2, b_y, b.getWidth()
				/ 2 + b_x, b.getHeight() + b_y);
			if (Rect.intersects(ar, br)) {
				Rect croprect = intersection(ar, br);
				// It's guaranteed that they overlap here.
				for (int x = croprect.left; x < croprect.right; x++)
					for (int y = croprect.top; y < croprect.bottom; y++) {
						int ac = a.getPixel(x - a_x, y - a_y);
						// Adding half of b's width undoes the centring on b_x.
						int bc = b.getPixel(x - b_x + b.getWidth()/2, y - b_y);
						if (isOpaque(ac) && isOpaque(bc))
							return true;
					}
			}
			return false;
		}

}
