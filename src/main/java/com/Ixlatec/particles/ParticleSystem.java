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

    /**
     * Once every particle is dead, the system stays dead and later updates do nothing.
     */
    public void update() {
        if (state == 1)
            return;
        // Stays true only if no particle was alive at the start of this update, so the system dies
        // one update after its last particle.
        boolean state = true;
        Particle[] all = particles;
        int count = all.length;
        for (int index = 0; index < count; index++) {
            Particle p = all[index];
            if (p.isAlive()) {
                p.update();
                state = false;
            }
        }
        if (state == true) {
            this.state = 1;
        }
    }

}
