/*
 * Callbacks a Book fires when a tile or its icon is tapped.
 */
package com.solrator.game.marbles.core;

public abstract interface PageListener
{
	public	abstract	void	onPageTap(Page page);
	public	abstract	void	onIconTap();
}
