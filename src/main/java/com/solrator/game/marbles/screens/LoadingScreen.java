/*
 * Advances asset loading one step per frame and then builds the game screens. setAssets must be
 * called before the first render, since the assets field starts null and render reads its
 * progress. Once progress reaches 1 a countdown runs down; then every asset is loaded and
 * createScreens builds a GameScreen with its pause, fail and win screens tied to the progress key.
 * After that the navigator receives "load_finish". Meanwhile a timer picks one of the first 15
 * buttons of UI group 1 to select each frame.
 */
package com.solrator.game.marbles.screens;

import com.solrator.game.marbles.core.Assets;
import com.solrator.game.marbles.core.AppContext;
import com.solrator.game.marbles.core.MusicPlayer;
import com.solrator.game.marbles.core.UiButton;
import com.solrator.game.marbles.core.UiStage;
import com.solrator.game.marbles.level.BallFactory;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/***
 * Loader shown while the game assets load.
 * Cycles through a frame animation during loading 
 */
public class LoadingScreen implements Screen {

	private BitmapFont font;
	private GameScreen gameScreen;
	private Assets assets;
	private String progressKey;
	private FailScreen failScreen;
	private WinScreen winScreen;
	private PauseScreen pauseScreen;
	float loadTime = 0;
	
	private int phase=1;
	
	private float countdown=1;
	
	private ScreenNavigator game;
	private SpriteBatch batch;
	private Camera camera;
	private UiStage uiStage;
	private Assets nextAssets;
	public LoadingScreen(ScreenNavigator game,Assets assets,Assets nextAssets){
		this.game = game;
		batch = new SpriteBatch();
		camera=AppContext.getInstance().getCamera();
		uiStage=new UiStage("uicfg/load.cfg", camera, assets);
		uiStage.load();
		this.nextAssets=nextAssets;
	}
	
	/**
	 * Disposes any earlier GameScreen and resets BallFactory before building a new one. The fail
	 * and win screens take the game screen and the pause screen reports to it, so the game screen
	 * is created first.
	 */
	public void createScreens(){
		
		if(gameScreen!=null){
			gameScreen.dispose();
			gameScreen=null;
		}
		BallFactory.reset();
		
		gameScreen = new GameScreen(game,assets,nextAssets,phase);
		
		gameScreen.setLevelKey(progressKey);
		pauseScreen = new PauseScreen(assets);
		failScreen = new FailScreen(gameScreen,assets);
		failScreen.setLevelKey(progressKey);
		winScreen = new WinScreen(gameScreen,assets);
		winScreen.setLevelKey(progressKey);
		
		pauseScreen.setGameListener(gameScreen);

		gameScreen.initScreens(failScreen,pauseScreen,winScreen,progressKey);
	}
		
	
	
	public void setPhase(int phase){
		this.phase=phase;
		countdown=1;
	}
	
	/**
	 * Replacing a held set disposes it and clears MusicPlayer; the first call, with no set held,
	 * disposes nothing.
	 */
	public void setAssets(Assets assets,String key){
		if(this.assets!=null){
			this.assets.dispose();
			MusicPlayer.clear();
		}
		this.assets = assets;
		this.progressKey = key;
		
		
		
	}
	public Screen getNextScreen() {
		return gameScreen;
	}

	public void finishLoading(){

		// Input is detached first, so the loading stage stops receiving touches once loading ends.
		Gdx.input.setInputProcessor(null);
		
		createScreens();

		game.onNavigate("load_finish");
	}
	@Override
	public void dispose() {
		if(gameScreen != null) gameScreen.dispose();
		batch.dispose();
		if(font != null) font.dispose();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {

		// The step is capped at 0.025s. With show setting countdown to 2, finishing therefore
		// takes more than 80 frames after progress reaches 1.
		if (delta>0.025f){
			delta=0.025f;		
		}
		uiStage.update(delta);
		
		
		if (assets.getProgress() >= 1){
			countdown-=delta;
			if(countdown<0){

			assets.loadAll();
			finishLoading();

			countdown=-10000;
			loadTime=0;
			}
			
		}else{
			assets.update();

		}
		
		int frame=(int) (15*assets.getProgress())%16;

		
			loadTime+=delta;
			// The frame is loadTime counted in 0.3s steps, so 1.0s gives 3. From 4.5s on, or for
			// negative time, it holds at 15.
			if(loadTime>=0f && loadTime<0.3f  )frame=0;
		   else if (loadTime>=0.3f && loadTime<0.6f  )frame=1;	   
		   else if (loadTime>=0.6f && loadTime<0.9f  )frame=2;
		   else if (loadTime>=0.9f && loadTime<1.2f  )frame=3;
		   else if (loadTime>=1.2f && loadTime<1.5f  )frame=4;
	 	   else if (loadTime>=1.5f && loadTime<1.8f  )frame=5;
		   else if (loadTime>=1.8f && loadTime<2.1f  )frame=6;
		   else if (loadTime>=2.1f && loadTime<2.4f  )frame=7;
		   else if (loadTime>=2.4f && loadTime<2.7f  )frame=8;
		   else if (loadTime>=2.7f && loadTime<3.0f )frame=9;
		   else if (loadTime>=3.0f && loadTime<3.3f )frame=10;
		   else if (loadTime>=3.3f && loadTime<3.6f )frame=11;
		   else if (loadTime>=3.6f && loadTime<3.9f )frame=12;
		   else if (loadTime>=3.9f && loadTime<4.2f )frame=13;
		   else if (loadTime>=4.2f && loadTime<4.5f )frame=14;
		   else if (loadTime>=4.5f && loadTime<4.8f )frame=15;
		   else frame=15;

		// The loop covers buttons 0 to 14, so frame 15 matches none and leaves all deselected;
		// group 1 needs at least 15 buttons.
		for (int i = 0; i < 15; i++) {
			if(i==frame)uiStage.getButtons(1).get(i).select();
			else uiStage.getButtons(1).get(i).deselect();
		}
		
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		
		Gdx.input.setInputProcessor(uiStage);
		countdown=2;
		
		
		// Every showing begins with each button back at its configured start x.
		for( UiButton button:uiStage.getButtons()){
			button.setX(button.getStartX());
		}
	}
}
