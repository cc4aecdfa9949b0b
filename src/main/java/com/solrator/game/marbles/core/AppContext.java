package com.solrator.game.marbles.core;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Holds the one camera the screens share: a 480x800 view centred on (240, 400).
 */
public class AppContext
{
	private static AppContext instance;
	private final OrthographicCamera camera = new OrthographicCamera(480, 800);

	private AppContext()
	{
		camera.position.set(240, 400, 0);
		camera.update();
	}

	public static AppContext getInstance()
	{
		if (instance == null)
		{
			instance = new AppContext();
		}
		return instance;
	}

	public OrthographicCamera getCamera()
	{
		return camera;
	}
}
