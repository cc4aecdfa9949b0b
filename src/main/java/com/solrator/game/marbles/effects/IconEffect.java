/*
 * Draws one of eight icon sprites at a ball's displayed position, shrinking it from scale 2 each
 * update until update reports true. set must be called before draw, and reset restores the scale
 * and timer so a pooled instance starts full size again.
 */
package com.solrator.game.marbles.effects;

import com.solrator.game.marbles.balls.Ball;
import com.solrator.game.marbles.core.Effect;
import com.solrator.game.marbles.core.SpriteUtils;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class IconEffect extends Effect {
	private Ball ball;

	private Sprite[] icons = new Sprite[8];
	private int iconIndex  = 0;
	private float scale    = 2;

	private float elapsed = 0;

	public IconEffect(Sprite back, Sprite aim, Sprite slow, Sprite arrow, Sprite clear, Sprite light, Sprite pause, Sprite bomb) {
		icons[0] = back;
		icons[1] = aim;
		icons[2] = slow;
		icons[3] = arrow;
		icons[4] = clear;
		icons[5] = light;
		icons[6] = pause;
		icons[7] = bomb;
	}

	/**
	 * The ball whose icon shows, and which icon (0-7, the constructor's order).
	 */
	public void set(Ball ball, int iconIndex) {
		this.ball = ball;
		this.iconIndex = iconIndex;
	}

	@Override
	public void draw(SpriteBatch batch) {
		SpriteUtils.placeAt(icons[iconIndex], ball.getDisplayX(), ball.getDisplayY());
		icons[iconIndex].setScale(scale);
		icons[iconIndex].draw(batch);
	}

	@Override
	public boolean update(float delta) {
		elapsed += delta;

		// Each step needs just over 1/30 s to accumulate and removes 0.02 of scale, so going from
		// 2 down to 0.5 takes about 75 steps, at least 2.5 seconds.
		if (elapsed > 0.03333334f) {
			elapsed = 0;
			scale -= 0.02f;
		}

		// Returns false while the icon is still larger than half size, true once it has shrunk to
		// 0.5 or below.
		if (scale > 0.5) return false;
		return true;
	}

	@Override
	public void reset() {
		super.reset();
		scale = 2;
		elapsed = 0;
	}
}
