package com.solrator.game.marbles.effects;

import com.solrator.game.marbles.core.ComboEffect;
import com.badlogic.gdx.utils.Pool;

class ComboPool extends Pool {
	final EffectManager manager;

	ComboPool(EffectManager parent) {
		manager = parent;
	}

	/**
	 * The digit font and all six popup sprites are attached only at creation. Pool reuse keeps
	 * them, so obtain never loads sprites again.
	 */
	protected ComboEffect create() {
		ComboEffect mp = new ComboEffect(manager.assets.getDigitFont("Combo1"));
		mp.setChainSprite(manager.assets.getSprite("other", "pochain"));
		mp.setComboSprite(manager.assets.getSprite("other", "popcombo"));
		mp.setGapSprite(manager.assets.getSprite("other", "popgap"));

		mp.setSlowSprite(manager.assets.getSprite("other", "popslow"));
		mp.setBackSprite(manager.assets.getSprite("other", "popback"));
		mp.setPauseSprite(manager.assets.getSprite("other", "poppause"));
		return mp;
	}

	@Override
	protected Object newObject() {
		return create();
	}
}
