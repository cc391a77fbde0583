package com.Ixlatec;

import com.Ixlatec.particles.ParticleSystem;

/**
 * Runs on the UI thread through post. pointsBefore is the point count before this hit. A
 * 300-particle burst at the cup starts when pointsBefore is even and no bonus exists, or the old
 * one's state is 1.
 */
class ScoreUpdater implements Runnable {
	final DrawPendulum pendulum;

	ScoreUpdater(DrawPendulum pendulum) {
		this.pendulum = pendulum;
	}

	@Override
	public void run() {
		int pointsBefore = DrawPendulum.score / 50;
		DrawPendulum.score++;
		if (DrawPendulum.score >= 50) {
			MoveBob.setMessage("Score: " + DrawPendulum.score / 50);
			if (pointsBefore % 2 == 0)
			{
				
				if (pendulum.bonus == null)
					pendulum.bonus = new ParticleSystem(300, (int) pendulum.cupX
						+ pendulum.cupBitmap.getWidth() / 2, (int) pendulum.cupY);
				else {
					if (pendulum.bonus.getState() == 1)
						pendulum.bonus = new ParticleSystem(300,
							(int) pendulum.cupX + pendulum.cupBitmap.getWidth() / 2, (int) pendulum.cupY);
				}
			}

		}

	}
}
