/*
 * Shows one group of 24 levels as two side-by-side pages of 4 by 3 LevelButtons in a scrolling
 * Book. buildLevelGrid must run before show or render, since both use the grid it creates. It
 * places every tile and then calls refreshLevelStates, which marks tiles playable from the
 * progress array stored under progressKey. show repeats that refresh and routes touches straight
 * to the Book, whose listener opens the tapped level.
 */
package com.solrator.game.marbles.screens;

import com.solrator.game.marbles.core.Assets;
import com.solrator.game.marbles.core.Book;
import com.solrator.game.marbles.core.ButtonListener;
import com.solrator.game.marbles.core.Page;
import com.solrator.game.marbles.core.Settings;
import com.solrator.game.marbles.core.UiButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class LevelSelectScreen implements ButtonListener, InputProcessor, Screen{

	/**
	 * Picks which block of 24 levels is shown: group 1 is levels 1 to 24 and group 2 is 25 to 48.
	 * It also picks the levelN and titleN sprites.
	 */
	public static int levelGroup = 1;
	
	private Sprite levelTile;
	private Sprite levelSprite;
	
	private Book levelGrid;
	private Sprite secondSprite;
	private Sprite firstSprite;
	private int rowCount = 4;
	private int columnCount = 3;
	private int horizontalGap = 1;
	private int verticalGap = 1;
 	float elapsed = 0;
	float fadeSpeed = 0.8f;
	
	
	boolean dragging = false;
	Vector3 touchPoint = new Vector3();
	
	ScreenNavigator game;
	private SpriteBatch batch;
	private Assets assets;
	String progressKey;
	
	private int screenWidth;
	private int screenHeight;
	
	public LevelSelectScreen(ScreenNavigator game,Assets assets,String progressKey){
		this.game = game;
		batch=new SpriteBatch();

		this.assets = assets;
		this.progressKey = progressKey;
		
		// Layout is computed in a fixed 480 by 800 space, and resize changes nothing.
		screenWidth = 480;
		screenHeight = 800;
		
		horizontalGap = 60;
		verticalGap = 30;
	}
	
	public void buildLevelGrid() {
		levelGrid = new Book(2,rowCount,columnCount, new LevelSelectListener(this));
		
		assets.getFont("FinishFont");
		
		Sprite backPageFront = assets.findSprite("LevelScreen", "s1");
		Sprite backPageBack = assets.findSprite("LevelScreen", "s2");
		Sprite levelRegion = assets.findSprite("LevelScreen","level"+levelGroup);
		Sprite tileRegion = assets.findSprite("LevelScreen", "level4");
	
		levelGrid.setBackground(assets.findSprite("LevelScreen", "background"));
		
		levelGrid.setBadge( assets.findSprite("LevelScreen", "title"+levelGroup));
		
		levelGrid.setIcons( assets.findSprite("LevelScreen", "back1"), assets.findSprite("LevelScreen", "back1"));
		levelGrid.setMarkers(assets.findSprite("LevelScreen", "page1"), assets.findSprite("LevelScreen", "page2"));
		levelGrid.setFont(assets.getGlyphFont("LevelNumber"));
		
		float xTilePadding = tileRegion.getRegionWidth();
		float yTilePadding = tileRegion.getRegionHeight();
		
		levelSprite = new Sprite();
		levelSprite.setRegion(levelRegion);
		levelSprite.setSize(levelRegion.getRegionWidth(), levelRegion.getRegionWidth());
		
		levelTile = new Sprite();
		levelTile.setRegion(tileRegion);
		levelTile.setSize(xTilePadding, yTilePadding);
		
		firstSprite = new Sprite(backPageFront);
		firstSprite.setRegion(backPageFront);

		secondSprite = new Sprite(backPageBack);
		secondSprite.setRegion(backPageBack);
		
		
		int pictureWidth= (int)(levelTile.getWidth()); 
		int pictureHeight=(int)(levelTile.getHeight());
		

		// Centres three columns with two gaps horizontally, and four rows with three gaps
		// vertically, then lifts the grid by 30. For a 100 by 100 tile this gives (480-300-120)/2
		// = 30 and (800-400-90)/2-30 = 125.
		int pageXPadding = (screenWidth-pictureWidth*columnCount-horizontalGap*2)/2;
		int pageYPadding = (screenHeight-pictureHeight*rowCount-verticalGap*3)/2-30;
		
		// two pages of tiles, 24 levels per group
		int count = 1;
		for(int i = 0;i<2;i++){
			for(int row = 0;row<rowCount;row++){
				for(int col = 0;col<columnCount;col++){
					// The level number is count offset by the group, so the 13th tile of group 2
					// is level 37. Stars use the s1 sprite and locks use s2. Page i shifts x by a
					// whole screen width, placing page 1 to the right of page 0, and y counts down
					// from the top so row 0 is the top row.
					LevelButton page = new LevelButton(levelTile,levelSprite,firstSprite,null,secondSprite,count+(levelGroup-1)*24,progressKey);
					page.setLevelPosition(pictureWidth*col+horizontalGap*col+pageXPadding+screenWidth*i, screenHeight-pictureHeight*(row+1)-verticalGap*row-pageYPadding);
					
					levelGrid.addPage( page, i, row, col,verticalGap,horizontalGap);
					
					count++;
				}
				
			}
		} 
		refreshLevelStates();
	}
	
	
	public void refreshLevelStates() {

		int levelData[] = Settings.getInstance().getLevelData(progressKey);
		
		ArrayList<Page> pageList = levelGrid.getPages();
		
		int pageCount = 1;
		int levelCount=(levelGroup-1)*24+1;
		
		for(int i = 0;i<2;i++){
			for(int row = 0;row<rowCount;row++){
				for(int col = 0;col<columnCount;col++){

					// A level is playable only if the progress array reaches it and its entry is 0
					// or more, so a short array leaves later tiles inactive. pageCount and
					// levelCount advance together, which pairs correctly only if getPages returns
					// pages in the order they were added.
					boolean active = (levelCount-1) < levelData.length && levelData[levelCount-1] >= 0;
					pageList.get(pageCount-1).active = active;
					pageCount++;
					levelCount++;
				}
				
			}
		} 
	}
	

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render(float delta) {

		levelGrid.updateScroll(delta);
				
		batch.setProjectionMatrix(levelGrid.camera.combined);
				
		batch.begin();	
		levelGrid.draw(batch);
		batch.end();
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
		// Refreshing on every show makes levels unlocked while playing appear open on return.
		refreshLevelStates();
		levelGrid.onPause();
		
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {
	}
	
	@Override
	public void resume() {
	}
	@Override
	public void onAction(UiButton button) {
		
	}
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		levelGrid.touchDown(screenX, screenY, pointer, button);
		return false;
	}
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Only touchUp reports the event as handled; the other touch handlers return false after
		// forwarding.
		levelGrid.touchUp(screenX, screenY, pointer, button);
		return true;
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		levelGrid.touchDragged(screenX, screenY, pointer);
		return false;
		
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
