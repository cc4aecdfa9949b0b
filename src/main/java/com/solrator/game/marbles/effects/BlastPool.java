/*
 * Pool that builds blast AnimatedPages from the "BlastAnimation" asset, read through the owning
 * EffectManager whenever the pool needs a new object.
 */
package com.solrator.game.marbles.effects;

import com.solrator.game.marbles.core.AnimatedPage;
import com.badlogic.gdx.utils.Pool;

class BlastPool extends Pool {
	final EffectManager manager;

	BlastPool(EffectManager parent) {
		manager = parent;
	}

	protected AnimatedPage create() {
		return new AnimatedPage(manager.assets.getAnimation("BlastAnimation"));
	}

	@Override
	protected Object newObject() {
		return create();
	}
}
