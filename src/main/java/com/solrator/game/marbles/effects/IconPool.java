/*
 * Pool of IconEffects; each new one gets eight sprites from the "other" group passed in
 * constructor slot order, so index 0 is "back" through index 7 "bomb", the same index that
 * IconEffect.set and EffectManager.showIcon take.
 */
package com.solrator.game.marbles.effects;

import com.badlogic.gdx.utils.Pool;

class IconPool extends Pool {

	final EffectManager manager;

	IconPool(EffectManager parent) {
		manager = parent;
	}

	protected IconEffect create() {
		IconEffect icon = new IconEffect(
				manager.assets.findSprite("other", "back"),
				manager.assets.findSprite("other", "aim"),
				manager.assets.findSprite("other", "slow"),

				manager.assets.findSprite("other", "arrow"),
				manager.assets.findSprite("other", "clear"),
				manager.assets.findSprite("other", "light"),
				manager.assets.findSprite("other", "pause"),

				manager.assets.findSprite("other", "bomb"));
		return icon;
	}

	@Override
	protected Object newObject() {
		return create();
	}

}
