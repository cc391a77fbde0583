/*
 * Square particle with random size, velocity and opaque color that drifts in a straight line and
 * fades by lowering its alpha by 3 each update until it dies; state 0 means alive, 1 dead.
 */
package com.Ixlatec.particles;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

public class Particle {
    private float x;
    private float y;
    private int state;
    private float height;
    private float width;
    private int age;

    private double vx;
    private double vy;
    private int color;
    private Paint paint;

    public Particle(int originX, int originY) {
        x = originX;
        y = originY;
        state = 0;
        height = width = randomInt(1, 20);
        age = 0;

        vx = randomInt(0, 20) - 10;
        vy = randomInt(0, 20) - 10;

        // Halves starts whose speed exceeds 10: vx 8, vy 7 gives 113, which becomes 4 and 3.5.
        if (vx * vx + vy * vy > 100) {
            vx *= 0.5;
            vy *= 0.5;
        }
        color = Color.argb(255, randomInt(0, 255), randomInt(0, 255), randomInt(0, 255));
        paint = new Paint();
    }

    /**
     * Inclusive at both ends because Math.random stays below 1; randomInt(1, 20) yields 1 to 20.
     */
    static int randomInt(int min, int max) {
        return (int) (min + Math.random() * (max - min + 1));
    }

    public void draw(Canvas canvas) {
        paint.setColor(color);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    public boolean isAlive() {
        return state == 0;
    }

    public void update() {
        if (state == 1)
            return;

        x += vx;
        y += vy;
        // Fade out by lowering the alpha channel of the color
        int tempA = (color >>> 24);
        Log.i("tempA", String.valueOf(tempA));
        tempA -= 3;
        // Starting from 255, the 85th update reaches 0 and kills the particle.
        if (tempA <= 0) {
            state = 1;
        } else {
            color = (color & 0x00FFFFFF) + (tempA << 24);
            paint.setAlpha(tempA);
            age++;
        }
        if (age >= 200) {
            state = 1;
        }
    }
}
