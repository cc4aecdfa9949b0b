/*
 * Base for the tiles a Book lays out and draws. It holds position, size, state and a page number,
 * while subclasses supply bounds and a hit box. setPageNumber keeps pageNumber, label and number
 * in step. setPosition does nothing here, so x and y change only where a subclass overrides it.
 */
package com.solrator.game.marbles.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public abstract class Page
{
	private	int pageNumber	= 1;
	protected int state		= 0;
	protected float x		= 0;
	protected float y		= 0;
	protected float width	= 0;
	protected float height	= 0;
	public boolean active = false;
	public	String label;
	public	int number;
	
	public abstract Rectangle getBounds();
	public void setPageNumber(int pageNumber)
	{
		this.pageNumber = pageNumber;
		this.label = "" + this.pageNumber;
		number = this.pageNumber;
	}
	public void draw(SpriteBatch batch){}
	public boolean isVisible(float camX, float viewWidth)
	{
		float	center	= camX;
		float	left	= center - viewWidth/2;
		
		// A tile is hidden only when its left edge lies outside the view and its right edge is
		// left of the view. With a view of 480 to 960, a tile at 400 that is 100 wide stays
		// visible.
		if ((x < left || x > left+viewWidth) && (x + width < left || x > left+viewWidth) )
		{
			return false;
		}
		return	true;
		
	}

	public abstract Rectangle getHitBox();
	public void setPosition(float x, float y) 
	{
		
	}
	public int getPageNumber()
	{
		return	pageNumber;
	}
}
