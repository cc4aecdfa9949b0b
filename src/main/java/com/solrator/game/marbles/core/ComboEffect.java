/*
 * Draws a pooled popup and holds the state its layer sets before showing it. A set popup sprite
 * replaces everything else. Otherwise the font draws the value, centred on the effect's position,
 * and the optional sprites stack upward from the digits' top edge. reset clears every flag and the
 * icon so a reused object starts blank; the sprites given by the setters stay.
 */
package com.solrator.game.marbles.core;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Score popup centred on its position: either a slow/back/pause sprite, or the points with their
 * icon, under a stack of "chain" (multiplier > 0), "combo" (combo > 1) and "gap" (bonus group)
 * sprites. Its layer floats it up and ends it (MusicPlayer.Layer.animate).
 */
public class ComboEffect extends Effect
{
	private final DigitFont font;
	private Sprite chainSprite, comboSprite, gapSprite, slowSprite, backSprite, pauseSprite;
	private Sprite popup;
	private int multiplier, combo;
	private boolean bonus;

	public ComboEffect(DigitFont font)
	{
		this.font = font;
		// A field width of 0 with a non-LEFT alignment centres the digits on the x later given to
		// setPosition.
		font.align(0, Alignment.LEFT_RIGHT);
	}

	public void setChainSprite(Sprite sprite)
	{
		chainSprite = sprite;
	}

	public void setComboSprite(Sprite sprite)
	{
		comboSprite = sprite;
	}

	public void setGapSprite(Sprite sprite)
	{
		gapSprite = sprite;
	}

	public void setSlowSprite(Sprite sprite)
	{
		slowSprite = sprite;
	}

	public void setBackSprite(Sprite sprite)
	{
		backSprite = sprite;
	}

	public void setPauseSprite(Sprite sprite)
	{
		pauseSprite = sprite;
	}

	public void setSlow()
	{
		popup = slowSprite;
	}

	public void setBack()
	{
		popup = backSprite;
	}

	public void setPause()
	{
		popup = pauseSprite;
	}

	public void setMultiplier(int multiplier)
	{
		this.multiplier = multiplier;
	}

	public void setCombo(int combo)
	{
		this.combo = combo;
	}

	public void setBonus(boolean bonus)
	{
		this.bonus = bonus;
	}

	/**
	 * The glyph strip of the digits.
	 */
	public TextureRegion getRegion()
	{
		return font.region;
	}

	public void setValue(int value, boolean padded)
	{
		font.setValue(value, padded);
	}

	public void setIcon(Sprite icon, Alignment alignment)
	{
		font.attach(icon, alignment);
	}

	/**
	 * The side of the digits the icon goes to.
	 */
	public void setAlignment(Alignment alignment)
	{
		// Keeps the icon already attached and only moves it to another side; with no icon attached
		// nothing is drawn.
		font.attach(font.icon, alignment);
	}

	@Override
	public void draw(SpriteBatch batch)
	{
		// A popup suppresses the number and the stacked sprites.
		if (popup != null)
		{
			SpriteUtils.centerSprite(popup, getX(), getY());
			popup.draw(batch);
			return;
		}
		// The font's y is the digits' bottom edge, so half a cell lower centres them on getY().
		font.setPosition(getX(), getY() - font.cellHeight / 2f);
		font.draw(batch);
		// Stacking starts at the digits' top edge. For example, at y 300 with cells 40 tall the
		// digits span 280 to 320, a 30-tall chain sprite spans 320 to 350, and the combo sprite
		// starts at 350.
		float bottom = getY() + font.cellHeight / 2f;
		bottom = stack(batch, multiplier > 0 ? chainSprite : null, bottom);
		bottom = stack(batch, combo > 1 ? comboSprite : null, bottom);
		stack(batch, bonus ? gapSprite : null, bottom);
	}

	private float stack(SpriteBatch batch, Sprite sprite, float bottom)
	{
		// An absent sprite leaves no gap in the stack.
		if (sprite == null)
		{
			return bottom;
		}
		sprite.setPosition(getX() - sprite.getWidth() / 2, bottom);
		sprite.draw(batch);
		return bottom + sprite.getHeight();
	}

	@Override
	public void reset()
	{
		super.reset();
		popup = null;
		multiplier = 0;
		combo = 0;
		bonus = false;
		font.setValue(0);
		// Also drops the icon, so a reused popup shows no stale icon.
		font.attach(null, Alignment.LEFT);
	}
}
