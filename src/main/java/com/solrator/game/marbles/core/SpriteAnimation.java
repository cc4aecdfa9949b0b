package com.solrator.game.marbles.core;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * An Animation entry of an Assets manifest: its frames (from that Assets' atlas) and frame time.
 */
public class SpriteAnimation
{
	public float frameDuration;
	public Sprite[] frames;

	public SpriteAnimation(Assets assets)
	{
	}

	/**
	 * A new Animation over the shared frames, so each user keeps its own play state.
	 */
	public Animation createAnimation()
	{
		return new Animation<Sprite>(frameDuration, frames);
	}
}
