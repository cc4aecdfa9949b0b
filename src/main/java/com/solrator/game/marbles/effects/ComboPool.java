/*
 * Pool of ComboEffect popups that libGDX fills through newObject, which delegates to create. Each
 * new popup gets the "Combo1" digit font and six sprites from the "other" group, taken from the
 * owning EffectManager's assets, which must already be set when the first object is built.
 */
package com.solrator.game.marbles.effects;

import com.solrator.game.marbles.core.ComboEffect;
import com.badlogic.gdx.utils.Pool;

class ComboPool extends Pool {
	final EffectManager manager;

	ComboPool(EffectManager parent) {
		manager = parent;
	}

	protected ComboEffect create() {
		ComboEffect combo = new ComboEffect(manager.assets.getDigitFont("Combo1"));
		combo.setChainSprite(manager.assets.getSprite("other", "pochain"));
		combo.setComboSprite(manager.assets.getSprite("other", "popcombo"));
		combo.setGapSprite(manager.assets.getSprite("other", "popgap"));

		combo.setSlowSprite(manager.assets.getSprite("other", "popslow"));
		combo.setBackSprite(manager.assets.getSprite("other", "popback"));
		combo.setPauseSprite(manager.assets.getSprite("other", "poppause"));
		return combo;
	}

	@Override
	protected Object newObject() {
		return create();
	}
}
