/*
 * Pool that builds bomb AnimatedPages from the "BombAnimation" asset, read through the owning
 * EffectManager whenever the pool needs a new object.
 */
package com.solrator.game.marbles.effects;

import com.solrator.game.marbles.core.AnimatedPage;
import com.badlogic.gdx.utils.Pool;

class BombPool extends Pool {
	final EffectManager manager;

	BombPool(EffectManager parent) {
		manager = parent;
	}

	protected AnimatedPage create() {
    	return new AnimatedPage(manager.assets.getAnimation("BombAnimation"));
	}

	@Override
	protected Object newObject() {
		return create();
	}
}
