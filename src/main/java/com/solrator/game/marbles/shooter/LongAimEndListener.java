package com.solrator.game.marbles.shooter;

import a.a.TweenCallback;
import a.a.a_2;

/**
 * Clears busy once the long-aim sweep completes, allowing fire() again.
 */
class LongAimEndListener implements TweenCallback
{
	final ShooterView shooter;
	
	LongAimEndListener(ShooterView shooter)
	{
		this.shooter = shooter;
	}

	@Override
	public void a(int eventType, a_2 source) {
		// completion event
		if(eventType == 8)
		{
			shooter.busy = false;
		}
		
	}
}
