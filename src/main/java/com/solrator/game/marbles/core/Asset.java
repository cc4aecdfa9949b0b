package com.solrator.game.marbles.core;

import com.badlogic.gdx.assets.AssetManager;

/**
 * An AssetManager whose queued files are turned into game objects by loadAll once loading is done.
 */
public abstract class Asset extends AssetManager
{
	public abstract void loadAll();
}
