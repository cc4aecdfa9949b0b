/*
 * Callback for the recoil tween started in fire(): on completion it puts back the rest weapon
 * sprite and calls updateTransforms, which re-centres the sprites on the shooter's origin.
 */
package com.solrator.game.marbles.shooter;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ShotEndResetListener implements TweenCallback
{
	final ShooterView shooter;
	

	ShotEndResetListener(ShooterView shooter)
	{
		this.shooter = shooter;
	}
	
	 @Override
	 public void onEvent(int eventType, BaseTween<?> source) {
	
		 // completion event
		 if(eventType == TweenCallback.COMPLETE) {
             shooter.currentWeapon = shooter.weapon1;
             shooter.updateTransforms();
         }
    
    }
}
