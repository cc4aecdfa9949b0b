/*
 * Plays a libGDX Animation as an Effect. advance adds elapsed time to stateTime, and draw and
 * getBoundingRectangle pick the key frame for that time, so what is drawn depends on how far
 * advance has run. A run that does not loop is complete once the Animation reports it finished,
 * and from then on every advance calls the callback. A looping run is complete once stateTime
 * passes the inherited duration. reset rewinds the clock to zero after the base reset.
 */
package com.solrator.game.marbles.core;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class AnimatedPage extends Effect
{
	private	Animation animation;
	private	float	stateTime	= 0;
	
	public AnimatedPage(Animation	animation)
	{
		this.animation = animation;
	}

	@Override
	public	void	draw(SpriteBatch batch)
	{
		// The key frame is cast to Sprite, so the Animation must be built from Sprite frames, as
		// Assets.getAnimation does.
		Sprite sprite	= (Sprite)animation.getKeyFrame(stateTime, this.isLooping());
		SpriteUtils.setPosition(sprite, getX(), getY());
		sprite.draw(batch);
	}
	
	@Override
	public	void	skipToEnd(boolean now)
	{
		if (now)
		{
			// Only an immediate skip acts: it moves the clock past the frames and deactivates the
			// effect. With now false nothing changes.
			this.stateTime = 99999;
			setActive(false);
		}
	}
	@Override
	public	boolean	advance(float	deltaTime)
	{
		boolean complete	= false;
		stateTime	+= deltaTime;
		if (!isLooping())
		{
			complete = animation.isAnimationFinished(stateTime);
			if (complete && getCallback() != null)
			{
				getCallback().onChoice(getEffect());
			}
		}
		else
		{
			// With an inherited duration of 2 and three 0.8 s steps, stateTime reaches 2.4, so the
			// third advance returns true.
			if (stateTime <= duration)
			{
				complete = false;
			}
			else
			{
				complete = true;
			}
		}
		return	complete;
	}
	
	public Rectangle getBoundingRectangle()
	{
		Sprite sprite	= (Sprite)animation.getKeyFrame(stateTime, this.isLooping());
		return	sprite.getBoundingRectangle();
	}

	@Override
	public	void	reset()
	{
		super.reset();
		stateTime	= 0;
	}
	
}
