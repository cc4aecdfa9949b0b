/*
 * Holds a ShapeRenderer created along with the stage and frees it in dispose, which
 * GameStage.dispose calls.
 */
package com.solrator.game.marbles.stage;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Disposable;

public class ShapeHolder implements Disposable {
	ShapeRenderer shapeRenderer;
	final GameStage stage;

	public ShapeHolder(GameStage gameStage) {
		stage = gameStage;
		shapeRenderer = new ShapeRenderer();
	}

	@Override
	public void dispose() {
		shapeRenderer.dispose();
	}
}
