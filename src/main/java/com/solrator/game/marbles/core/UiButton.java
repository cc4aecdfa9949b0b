package com.solrator.game.marbles.core;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * A sprite button at (x, y), its bottom-left corner. What it shows: while pressed, its pressed
 * image (setPressedState's sprite, else the down image; toggles have none) or else its image
 * scaled 1.1. Otherwise on (selected) and lit: the up image; on and dim: the down image, else the
 * up image greyed; off (deselected): the down image, else nothing.
 * Home (= shown, target) is the layout place, start (= hidden) the alternative one.
 */
public class UiButton
{
	static
	{
		// Tween type 3: x, y.
		Tween.registerAccessor(UiButton.class, new TweenAccessor<UiButton>()
		{
			@Override
			public int getValues(UiButton button, int tweenType, float[] values)
			{
				values[0] = button.x;
				values[1] = button.y;
				return 2;
			}

			@Override
			public void setValues(UiButton button, int tweenType, float[] values)
			{
				button.setPosition(values[0], values[1]);
			}
		});
	}

	private final String name;
	private final Sprite up;
	private final Sprite down;
	private UiButton pressedState;
	private String upName, downName;
	private float x, y;
	private final float homeX, homeY, startX, startY;
	private float scale = 1;
	private boolean pressed, on = true, dim;
	boolean toggleable;
	/** The sprite chosen by the last apply(), null when nothing shows. */
	Sprite shown;
	private final Rectangle bounds = new Rectangle();

	public UiButton(Sprite sprite)
	{
		this(null, sprite, null, 0, 0, 0, 0);
	}

	UiButton(String name, Sprite up, Sprite down, float x, float y, float startX, float startY)
	{
		this.name = name;
		this.up = up;
		this.down = down;
		this.x = homeX = x;
		this.y = homeY = y;
		this.startX = startX;
		this.startY = startY;
	}

	/**
	 * Puts the button's state on the sprite it shows, and returns that sprite.
	 */
	Sprite apply()
	{
		Sprite pressedImage = toggleable ? null : pressedState != null ? pressedState.up : down;
		float s = scale;
		boolean grey = false;
		if (pressed && pressedImage != null)
		{
			shown = pressedImage;
		}
		else
		{
			if (pressed)
			{
				s *= 1.1f;
			}
			shown = on && !dim ? up : down;
			if (shown == null && on)
			{
				shown = up;
				grey = true;
			}
		}
		if (shown != null)
		{
			float c = grey ? 0.5f : 1;
			shown.setColor(c, c, c, 1);
			shown.setScale(s);
			shown.setPosition(x, y);
		}
		return shown;
	}

	public void draw(SpriteBatch batch)
	{
		if (apply() != null)
		{
			shown.draw(batch);
		}
	}

	void toggle()
	{
		on = !on;
	}

	public String getName()
	{
		return name;
	}

	public void setPressedState(UiButton state)
	{
		pressedState = state;
	}

	/** Region names of the up and down images, kept with the button. */
	public void setUpName(String name)
	{
		upName = name;
	}

	public void setDownName(String name)
	{
		downName = name;
	}

	public void press()
	{
		pressed = true;
	}

	public void release()
	{
		pressed = false;
	}

	public void setToggleable(boolean toggleable)
	{
		this.toggleable = toggleable;
	}

	public boolean isOn()
	{
		return on;
	}

	public void select()
	{
		on = true;
	}

	public void deselect()
	{
		on = false;
	}

	public void setLit()
	{
		dim = false;
	}

	public void setDim()
	{
		dim = true;
	}

	public void setScale(float scale)
	{
		this.scale = scale;
	}

	/**
	 * Shown dim at its home place.
	 */
	public void reveal()
	{
		setPosition(homeX, homeY);
		dim = true;
	}

	/**
	 * Lit, ready to be moved in from its start place.
	 */
	public void prepare()
	{
		dim = false;
	}

	/**
	 * What tween type 3 moves.
	 */
	public UiButton getTarget()
	{
		return this;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	public void setY(float y)
	{
		this.y = y;
	}

	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public float getWidth()
	{
		return up.getWidth();
	}

	public float getHomeX()
	{
		return homeX;
	}

	public float getHomeY()
	{
		return homeY;
	}

	public float getShownY()
	{
		return homeY;
	}

	public float getTargetY()
	{
		return homeY;
	}

	public float getStartX()
	{
		return startX;
	}

	public float getStartY()
	{
		return startY;
	}

	public float getHiddenY()
	{
		return startY;
	}

	/**
	 * The unscaled up image at the current place.
	 */
	public Rectangle getBoundingRectangle()
	{
		return bounds.set(x, y, up.getWidth(), up.getHeight());
	}
}
