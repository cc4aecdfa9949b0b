package com.solrator.game.marbles.shooter;

import a.a.TweenCallback;
import a.a.a_2;

/**
 * Puts the resting weapon back after a swap, for any event type.
 */
class WeaponResetListener implements TweenCallback
{
	final ShooterView shooter;
	
	WeaponResetListener(ShooterView shooter)
	{
		this.shooter = shooter;
	}

	@Override
	public void a(int eventType, a_2 source) {
		shooter.currentWeapon = shooter.weapon1;
		shooter.updateTransforms();
		
	}
}
