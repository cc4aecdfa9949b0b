/*
 * Main menu on a 480 by 800 camera whose buttons and ball are moved by tweens on the UI stage's
 * tween manager. show syncs the music and sound toggles with saved settings and plays the intro.
 * The intro slides UI group 2 buttons from hidden to shown, drops the ball and tweens the camera,
 * then a callback returns input to the stage. Pressing start1 detaches input and slides those
 * buttons back out, and when that finishes a callback opens "main_hide" with hideIndex. The other
 * buttons save toggles or ask the navigator for the share or more pages.
 */
package com.solrator.game.marbles.screens;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import com.solrator.game.marbles.MarblesGame;
import com.solrator.game.marbles.core.Assets;
import com.solrator.game.marbles.core.ButtonListener;
import com.solrator.game.marbles.core.CameraAccessor;
import com.solrator.game.marbles.core.Settings;
import com.solrator.game.marbles.core.UiButton;
import com.solrator.game.marbles.core.UiStage;
import com.solrator.game.marbles.balls.Ball;
import com.solrator.game.marbles.balls.BallAccessor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class MainMenuScreen implements ButtonListener,Screen {

	float slideDuration = 0.4f;
	int hideIndex=0;
	public ScreenNavigator game;
	private SpriteBatch batch;
	private OrthographicCamera camera;
	UiStage  uiStage;

	private Ball ballActor;
	
	public MainMenuScreen (ScreenNavigator game,Assets assets,Assets animationAssets){
		this.game = game;
		
		batch = new SpriteBatch();
		
		camera=new OrthographicCamera(480,800);
		camera.position.set(240, 400, 0);
		camera.update();
		
		uiStage=new UiStage("uicfg/main.cfg", camera, assets);
		uiStage.load();
		uiStage.setButtonListener(this);
		  
		  Gdx.input.setInputProcessor(uiStage);
		  // These accessors must be registered before any Tween.to targets a camera or Ball, or
		  // the engine cannot set their values.
		  Tween.registerAccessor(OrthographicCamera.class, new CameraAccessor());
		  Tween.registerAccessor(Ball.class,new BallAccessor());
		  Sprite[][] ballSprites=new Sprite[6][120];
		  
		  // The six rows are replaced by the frames of Ball1 to Ball6. setFrames is a static call,
		  // so it sets them for the class rather than for this one ball.
		  for (int i=1;i<=6;i++){			  
			  ballSprites[i-1]=animationAssets.getFrames("Ball"+i);
		  }
		  
		  Ball.setFrames(ballSprites);
		  Ball.setAssets(animationAssets);
		  ballActor=new Ball(0,10);
		
		   ballActor.setCoordinates(new float[]{400,733,90});
		   ballActor.activate();
		  
		  UiButton logo = uiStage.getButton("logo");
		  // Centres the logo: a 200-wide logo gets x (480-200)/2 = 140.
		  logo.setX((480-logo.getWidth())/2);
	}
	
	public void playExitTransition(){
		   Gdx.input.setInputProcessor(null);
		  Timeline timeline = Timeline.createSequence();
		  timeline.beginParallel();
		
		  for( UiButton button:uiStage.getButtons(2)){
			  // Input is detached before the timeline starts so no button reacts mid-slide. Each
			  // group 2 button slides to its hidden y at its current x.
			  timeline.push(Tween.to(button.getTarget(), 3, slideDuration).target(button.getX(),button.getHiddenY()).ease(Linear.INOUT));
		  }
		  timeline.end();
			
		  Gdx.input.setInputProcessor(null);
		  // The timeline is only started here, and its completion callback reads hideIndex later,
		  // so the value set after this call in onAction is the one it uses.
		  timeline.start(uiStage.getTweenManager()).setCallback(new MainMenuActionListener(this));

		
	}
	
	@Override
	public void onAction(UiButton fButton) {
		// Dispatches by name: start1, music, sound, rate and more each play sound 18, and any
		// other name does nothing. The music and sound buttons store their current on state in
		// Settings.
		if(!fButton.getName().equals("start1")){
			if(!fButton.getName().equals("music")){
				if(!fButton.getName().equals("sound")){
					if(!fButton.getName().equals("rate")){
						if(fButton.getName().equals("more")){
							game.onNavigate("show_more");
							MarblesGame.sound.playSound(18);

						}
					}else{
						game.onNavigate("show_share");
						MarblesGame.sound.playSound(18);

					}
				}else{
					 UiButton button=uiStage.getButton("sound");

					Settings.getInstance().setSoundOn(button.isOn());
					MarblesGame.sound.playSound(18);
				}
			}else{
				UiButton button=uiStage.getButton("music");
				Settings.getInstance().setMusicOn(button.isOn());
				MarblesGame.sound.playSound(18);
				
			}
		}else{
			this.playExitTransition();
			hideIndex=0;
			MarblesGame.sound.playSound(18);
		}
	}
	
public void playIntroTransition(){
		
		ArrayList<UiButton> buttons = uiStage.getButtons(2);
		Timeline timeline = Timeline.createParallel();
		
			for( UiButton button:buttons){

			Tween tween=Tween.to(button,  3, slideDuration).target(button.getX(),button.getShownY()).ease(Linear.INOUT);


			// Each button is put at its hidden y so it slides from there to its shown y.
			button.setY(button.getHiddenY());
			timeline.push(tween);
			}

			

			Tween tween=Tween.to(ballActor,  33, slideDuration).target(400f,333, 90).ease(Linear.INOUT);
			 
			timeline.push(tween);
			
			// The ball is reset to y 733, so the tween moves it to 333, a drop of 400, while the
			// camera tween runs alongside.
			ballActor.setCoordinates(new float[]{400f,733, 90});
			Tween cameraTween = Tween.to(camera, 1, slideDuration).target(1).ease
					(Linear.INOUT);
			timeline.push(cameraTween);
			timeline.start(uiStage.getTweenManager()).setCallback(new MainMenuInputListener(this));
		
	}
	
	@Override
	public void show() {
		UiButton music = uiStage.getButton("music");
		music.setToggleable(true);
		// The toggle's selection mirrors the saved setting, so it shows the current state on every
		// showing.
		if(Settings.getInstance().isMusicOn() && music != null){
			music.select();
		}else if(music != null){
			music.deselect();
		}
		
		UiButton sound = uiStage.getButton("sound");
		sound.setToggleable(true);
		if(Settings.getInstance().isSoundOn() && sound != null){
			sound.select();
		}else if(sound != null){
			sound.deselect();
		}
		
		playIntroTransition();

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
	public void render(float delta) {
		
		float timeElapsed = delta;
			
		// The step is capped at 0.05s so one stall cannot skip most of a 0.4s slide.
		if (timeElapsed>0.05f){
			timeElapsed=0.05f;		
		}
		uiStage.update(timeElapsed);
		
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void dispose() {
		batch.dispose();
	}
}
