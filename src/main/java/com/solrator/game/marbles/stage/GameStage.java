/*
 * Draws one playing field. It owns the sprite batches, the UI stage loaded from mapPath, and the
 * marble rails. The constructor loads the UI stage, attaches the pause listener and makes the
 * stage the input processor. Drawing is split by UI layer: renderBack draws layer 1, render draws
 * layer 0 and then the rails with the frame delta, and renderFront draws layer 2 and the rails
 * again with 0.
 */
package com.solrator.game.marbles.stage;

import com.solrator.game.marbles.core.Assets;
import com.solrator.game.marbles.core.UiStage;
import com.solrator.game.marbles.level.MarblePath;
import com.solrator.game.marbles.screens.LevelSelectScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class GameStage {
	private ArrayList actors = new ArrayList();
	private PolygonSpriteBatch polyBatch = new PolygonSpriteBatch();
	private SpriteBatch batch = new SpriteBatch(100);
	private Assets assets;
	private Camera camera;
	private UiStage world;
	Screen screen;
	private ShapeHolder shapes=new ShapeHolder(this); 

	public GameStage(Screen screen, Camera camera, Assets assets,
			String mapPath) {
		this.camera = camera;
		this.assets = assets;
		world = new UiStage(mapPath, this.camera, this.assets);
		world.load();
		this.screen = screen;
		world.setButtonListener(new PauseListener(this));
		// Replaces any earlier input processor, so touches go to this UI stage.
		Gdx.input.setInputProcessor(world);
	}

	public UiStage getWorld() {
		return world;
	}

	/**
	 * The bridge sprite names take the level group as a suffix; group 2 gives "dst02" and "dst12".
	 */
	public void addActor(MarblePath actor) {
		actors.add(actor);
		actor.setHeadAndTail(
				assets.findSprite("bridge", "dst0" + LevelSelectScreen.levelGroup),
				assets.findSprite("bridge", "dst1" + LevelSelectScreen.levelGroup));
		actor.setupTrail(assets.findSprite("stage", "arrow_warn"),
				assets.findSprite("stage", "arrow_warn_red"));
	}

	public void render(float delta) {
		batch.setProjectionMatrix(camera.combined);
		// The base layer is drawn without blending, and blending is turned back on before the
		// marbles are drawn.
		batch.disableBlending();
		batch.begin();
		world.drawLayer(batch, 0);
		batch.enableBlending();
		for (int index = 0; index < actors.size(); index++) {
			MarblePath actor = (MarblePath) actors.get(index);
			actor.renderMarbles(batch,delta);
		}
		batch.end();
	}

	public void renderFront() {
		batch.setProjectionMatrix(camera.combined);
		batch.enableBlending();
		batch.begin();
		world.drawLayer(batch, 2);
		for (int index = 0; index < actors.size(); index++) {
			MarblePath actor = (MarblePath) actors.get(index);
			actor.renderMarbles(batch,0);
		}
		batch.end();
	}

	public void renderBack() {
		polyBatch.setProjectionMatrix(camera.combined);
		polyBatch.disableBlending();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		world.drawLayer(batch, 1);
		batch.end();
	}

	/**
	 * Releases the batches, the shapes, the UI stage and each rail's renderer.
	 */
	public void dispose() {
		polyBatch.dispose();
		batch.dispose();
		shapes.dispose();
		world.dispose();
		for (int index = 0; index < actors.size(); index++) {
			((MarblePath) actors.get(index)).dispose();
		}
	}
}
