package com.solrator.game.marbles.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool.Poolable;

/**
 * A pooled visual effect run by a MusicPlayer layer. It waits out its delay, then advances each
 * frame until advance reports it finished or it is made inactive (skipToEnd, or the end of the
 * layer animation that moves it).
 */
public abstract class Effect implements Poolable
{
	/**
	 * Above 0, the effect loops until this much time has passed.
	 */
	protected float duration;
	float delay;
	private float x, y;
	private boolean active = true;
	private int index;
	private Callback callback;

	public abstract void draw(SpriteBatch batch);

	/**
	 * Returns true once the effect is finished.
	 */
	public boolean update(float delta)
	{
		if (!active)
		{
			return true;
		}
		if (delay > 0)
		{
			delay -= delta;
			if (delay > 0)
			{
				return false;
			}
			delta = -delay;
			delay = 0;
		}
		return advance(delta);
	}

	/**
	 * By default an effect runs until it is made inactive.
	 */
	public boolean advance(float delta)
	{
		return false;
	}

	public void skipToEnd(boolean now)
	{
		if (now)
		{
			setActive(false);
		}
	}

	public boolean isLooping()
	{
		return duration > 0;
	}

	@Override
	public void reset()
	{
		active = true;
		delay = 0;
		index = 0;
		callback = null;
	}

	public Callback getCallback()
	{
		return callback;
	}

	public void setCallback(Callback callback)
	{
		this.callback = callback;
	}

	/**
	 * The index given by setIndex, handed to the callback.
	 */
	public int getEffect()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public void setDelay(float delay)
	{
		this.delay = delay;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
}
