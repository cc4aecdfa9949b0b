/*
 * Tween callback for the move in aimAt to a tapped circle: on completion it clears the shooter's
 * busy flag, so fire() accepts shots again.
 */
package com.solrator.game.marbles.shooter;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ArcEndListener  implements TweenCallback
{
	final ShooterView shooter;
	
	ArcEndListener(ShooterView shooter)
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
