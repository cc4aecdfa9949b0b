/*
 * Tween callback for the rail sweep timeline in startCircleTweens; on completion it clears busy,
 * which fire() checks before launching a ball.
 */
package com.solrator.game.marbles.shooter;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class LongAimEndListener implements TweenCallback
{
	final ShooterView shooter;
	
	LongAimEndListener(ShooterView shooter)
	{
		this.shooter = shooter;
	}

	@Override
	public void onEvent(int eventType, BaseTween<?> source) {
		// completion event
		if(eventType == TweenCallback.COMPLETE)
		{
			shooter.busy = false;
		}
		
	}
}
