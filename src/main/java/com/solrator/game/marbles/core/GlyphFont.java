package com.solrator.game.marbles.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Text drawn from a horizontal strip of equal glyph cells, "0123456789+" from the left; there is
 * one cell per advance value. An advance of 0 means the cell width.
 */
public class GlyphFont
{
	static final String GLYPHS = "0123456789+";
	final TextureRegion region;
	final int[] advances;
	final int cellWidth;
	final int cellHeight;
	private TextureRegion[] cells;

	public GlyphFont(TextureRegion region, int[] advances, int cellWidth, int cellHeight)
	{
		this.region = region;
		this.advances = advances;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		setup();
	}

	public GlyphFont(GlyphFont font)
	{
		this(font.region, font.advances, font.cellWidth, font.cellHeight);
	}

	/**
	 * Cuts the strip into its glyph cells.
	 */
	public void setup()
	{
		cells = new TextureRegion[advances.length];
		for (int i = 0; i < cells.length; i++)
		{
			cells[i] = new TextureRegion(region, i * cellWidth, 0, cellWidth, cellHeight);
		}
	}

	private int glyph(char c)
	{
		int i = GLYPHS.indexOf(c);
		return i < cells.length ? i : -1;
	}

	private float advance(int glyph)
	{
		return glyph < 0 || advances[glyph] == 0 ? cellWidth : advances[glyph];
	}

	float width(String text)
	{
		float w = 0;
		for (int i = 0; i < text.length(); i++)
		{
			w += advance(glyph(text.charAt(i)));
		}
		return w;
	}

	/**
	 * x, y is the bottom-left of the first glyph; characters without a cell leave a gap.
	 */
	public void draw(SpriteBatch batch, String text, float x, float y)
	{
		for (int i = 0; i < text.length(); i++)
		{
			int g = glyph(text.charAt(i));
			if (g >= 0)
			{
				batch.draw(cells[g], x, y);
			}
			x += advance(g);
		}
	}
}
