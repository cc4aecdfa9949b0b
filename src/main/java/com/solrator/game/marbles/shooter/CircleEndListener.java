/*
 * Tween callback for the circle tour timeline built in startCircleTweens; on completion it clears
 * the shooter's busy flag, letting fire() through again.
 */
package com.solrator.game.marbles.shooter;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class CircleEndListener  implements TweenCallback
{
	final ShooterView shooter;
	
	CircleEndListener(ShooterView shooter)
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
