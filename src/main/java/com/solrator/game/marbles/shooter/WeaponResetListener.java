/*
 * Callback for the swap tween in swapBalls: restores the rest weapon sprite and re-lays the
 * transforms, acting on every event it receives without checking its type.
 */
package com.solrator.game.marbles.shooter;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class WeaponResetListener implements TweenCallback
{
	final ShooterView shooter;
	
	WeaponResetListener(ShooterView shooter)
	{
		this.shooter = shooter;
	}

	@Override
	public void onEvent(int eventType, BaseTween<?> source) {
		shooter.currentWeapon = shooter.weapon1;
		shooter.updateTransforms();
		
	}
}
