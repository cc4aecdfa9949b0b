package com.solrator.game.marbles.core;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * Placing helpers. Every one of them centres the sprite on the given point.
 */
public class SpriteUtils
{
	public static void centerSprite(Sprite sprite, float x, float y)
	{
		sprite.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2);
	}

	public static void setPosition(Sprite sprite, float x, float y)
	{
		centerSprite(sprite, x, y);
	}

	public static void placeAt(Sprite sprite, float x, float y)
	{
		centerSprite(sprite, x, y);
	}

	public static void place(Sprite sprite, float x, float y)
	{
		centerSprite(sprite, x, y);
	}

	/**
	 * point is {x, y, angle}; the sprite is also turned to the angle.
	 */
	public static void place(Sprite sprite, float[] point)
	{
		centerSprite(sprite, point[0], point[1]);
		sprite.setRotation(point[2]);
	}

	public static boolean contains(Vector3 point, Rectangle rect)
	{
		return rect.contains(point.x, point.y);
	}
}
