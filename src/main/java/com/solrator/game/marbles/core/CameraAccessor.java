/*
 * Lets tweens zoom a camera. The single value slot carries zoom in both directions.
 */
package com.solrator.game.marbles.core;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Tween type 1 (the only one) is the camera's zoom.
 */
public class CameraAccessor implements TweenAccessor<OrthographicCamera>
{
	@Override
	public int getValues(OrthographicCamera camera, int tweenType, float[] values)
	{
		values[0] = camera.zoom;
		return 1;
	}

	@Override
	public void setValues(OrthographicCamera camera, int tweenType, float[] values)
	{
		camera.zoom = values[0];
		// Recomputes the camera's matrices so the new zoom shows on the next draw.
		camera.update();
	}
}
