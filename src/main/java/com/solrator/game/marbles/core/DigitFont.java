package com.solrator.game.marbles.core;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A number label: a value drawn with the digit cells at a position, optionally placed in a field
 * of a given width and with a sprite attached to one side (see Alignment).
 */
public class DigitFont extends GlyphFont
{
	private String text = "0";
	private float x, y;
	private float fieldWidth = 0;
	private Alignment fieldAlignment = Alignment.LEFT;
	Sprite icon;
	private Alignment iconAlignment = Alignment.LEFT;

	public DigitFont(TextureRegion region, int[] advances, int cellWidth, int cellHeight)
	{
		super(region, advances, cellWidth, cellHeight);
	}

	public DigitFont(DigitFont font)
	{
		super(font);
	}

	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * With a width of 0 and a centring alignment the digits are centred on the position's x.
	 */
	public void align(float width, Alignment alignment)
	{
		fieldWidth = width;
		fieldAlignment = alignment;
	}

	public void attach(Sprite sprite, Alignment alignment)
	{
		icon = sprite;
		iconAlignment = alignment;
	}

	/**
	 * padded shows values under 10 with a leading zero.
	 */
	public void setValue(int value, boolean padded)
	{
		text = (padded && value >= 0 && value < 10 ? "0" : "") + value;
	}

	public void setValue(int value)
	{
		setValue(value, false);
	}

	public void draw(SpriteBatch batch)
	{
		float w = width(text);
		float left = fieldAlignment == Alignment.LEFT ? x : x + (fieldWidth - w) / 2;
		draw(batch, text, left, y);
		if (icon == null)
		{
			return;
		}
		float midX = left + (w - icon.getWidth()) / 2;
		float midY = y + (cellHeight - icon.getHeight()) / 2;
		switch (iconAlignment)
		{
			case LEFT:			icon.setPosition(left - icon.getWidth(), midY); break;
			case LEFT_RIGHT:	icon.setPosition(left + w, midY); break;
			case BOTTOM_TOP:	icon.setPosition(midX, y + cellHeight); break;
			case TOP_BOTTOM:	icon.setPosition(midX, y - icon.getHeight()); break;
		}
		icon.draw(batch);
	}
}
