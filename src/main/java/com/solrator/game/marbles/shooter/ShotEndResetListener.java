package com.solrator.game.marbles.shooter;

import a.a.TweenCallback;
import a.a.a_2;

/**
 * When a shot's recoil tween completes, switches back to the resting weapon sprite and reapplies
 * transforms.
 */
class ShotEndResetListener implements TweenCallback
{
	final ShooterView shooter;
	

	ShotEndResetListener(ShooterView shooter)
	{
		this.shooter = shooter;
	}
	
	 @Override
	 public void a (int eventType, a_2 source) {
	
		 // completion event
		 if(eventType == 8) {
             shooter.currentWeapon = shooter.weapon1;
             shooter.updateTransforms();
         }
    
    }
}
