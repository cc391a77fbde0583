/*
 * Group of particles born at one origin that are drawn and updated together; the group is dead
 * (state 1) once an update finds no live particle.
 */
package com.Ixlatec.particles;

import android.graphics.Canvas;

public class ParticleSystem {
    private Particle[] particles;
    private int state;

    public ParticleSystem(int particleCount, int originX, int originY) {
        state = 0;
        particles = new Particle[particleCount];
        for (int i = 0; i < particles.length; i++) {
            particles[i] = new Particle(originX, originY);
        }
    }

    public int getState() {
        return state;
    }

    public void draw(Canvas canvas) {
        for (Particle p : particles) {
            if (p.isAlive()) {
                p.draw(canvas);
            }
        }
    }

    public boolean isAlive() {
        return state == 0;
    }

    public void update() {
        if (state == 1)
            return;
        boolean allDead = true;
        for (Particle p : particles) {
            if (p.isAlive()) {
                p.update();
                allDead = false;
            }
        }
        // Set only on the update after the last particle dies, since liveness is checked before
        // each particle update; a zero-size group dies on its first update.
        if (allDead) {
            this.state = 1;
        }
    }

}
