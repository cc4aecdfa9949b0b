package com.solrator.game.marbles.screens;

import a.a.a.u;

import com.solrator.game.marbles.SoundFx;
import com.solrator.game.marbles.core.Assets;
import com.solrator.game.marbles.core.ButtonListener;
import com.solrator.game.marbles.core.CameraAccessor;
import com.solrator.game.marbles.core.Settings;
import com.solrator.game.marbles.core.UiButton;
import com.solrator.game.marbles.core.UiStage;
import com.solrator.game.marbles.gameplay.ball.Ball;
import com.solrator.game.marbles.gameplay.ball.BallAccessor;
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
	
	public MainMenuScreen (ScreenNavigator game,Assets assets,Assets trueAssets){
		this.game = game;
		
		batch = new SpriteBatch();
		
		// Centred at (240, 400), so world units match the 480x800 layout.
		camera=new OrthographicCamera(480,800);
		camera.position.set(240, 400, 0);
		camera.update();
		
		uiStage=new UiStage("uicfg/main.cfg", camera, assets);
		uiStage.init();
		uiStage.setListener(this);
		  
		  Gdx.input.setInputProcessor(uiStage);
		  a.a.h.a(OrthographicCamera.class, new CameraAccessor());
		  a.a.h.a(Ball.class,new BallAccessor());
		  // Six animations, "Ball1" to "Ball6". Each row is replaced by what getFrames returns.
		  Sprite[][] ballSprites=new Sprite[6][120];
		  
		  for (int i=1;i<=6;i++){			  
			  ballSprites[i-1]=trueAssets.getFrames("Ball"+i);
		  }
		  
		  // Static frames and assets are set before the first Ball is created.
		  Ball.setFrames(ballSprites);
		  Ball.setAssets(trueAssets);
		  ballActor=new Ball(0,10);
		
		   ballActor.setCoordinates(new float[]{400,733,90});
		   ballActor.activate();
		  
		  UiButton logo = uiStage.findButton("logo");
		  // Centres the logo, e.g. width 300 gives x 90.
		  logo.setX((480-logo.getWidth())/2);
	}
	
	public void playExitTransition(){
		   // Taps are blocked while the buttons slide away. MainMenuActionListener then dispatches
		   // main_hide.
		   Gdx.input.setInputProcessor(null);
		  a.a.d twenSe = a.a.d.o();
		  twenSe.q();
		
		  for( UiButton button:(ArrayList<UiButton>) uiStage.getGroup(2)){
			  twenSe.a(a.a.h.a(button.getTarget(), 3, slideDuration).a(button.getX(),button.getHiddenY()).a(u.a));
		  }
		  twenSe.r();
			
		  Gdx.input.setInputProcessor(null);
		  twenSe.a(uiStage.getTweenManager()).a(new MainMenuActionListener(this));

		
	}
	
	@Override
	public void onAction(UiButton fButton) {
		// "start1" leaves the menu, "music" and "sound" store the toggle state, "rate" shows
		// share, and "more" shows more. Other names do nothing.
		if(!fButton.getName().equals("start1")){
			if(!fButton.getName().equals("music")){
				if(!fButton.getName().equals("sound")){
					if(!fButton.getName().equals("rate")){
						if(fButton.getName().equals("more")){
							game.dispatch("show_more");
							SoundFx.play(18);

						}
					}else{
						game.dispatch("show_share");
						SoundFx.play(18);

					}
				}else{
					 UiButton button=uiStage.findButton("sound");

					Settings.getInstance().setSoundOn(button.isChecked());
					SoundFx.play(18);
				}
			}else{
				UiButton button=uiStage.findButton("music");
				Settings.getInstance().setMusicOn(button.isChecked());
				SoundFx.play(18);
				
			}
		}else{
			this.playExitTransition();
			// Read later by MainMenuActionListener, so setting it after the transition starts
			// still counts.
			hideIndex=0;
			SoundFx.play(18);
		}
	}
	
public void playIntroTransition(){
		
		ArrayList<UiButton> buttons = uiStage.getGroup(2);
		a.a.d twenSe = a.a.d.p();
		
			for( UiButton button:buttons){

			a.a.h tween=a.a.h.a(button,  3, slideDuration).a(button.getX(),button.getShownY()).a(u.a);


			// Each button starts at its hidden Y, so the intro always begins from the same place.
			button.setY(button.getHiddenY());
			twenSe.a(tween);
			}

			

			a.a.h tween=a.a.h.a(ballActor,  33, slideDuration).a(400f,333, 90).a(u.a);
			 
			twenSe.a(tween);
			
			// The ball restarts at y 733 on every intro, matching the constructor.
			ballActor.setCoordinates(new float[]{400f,733, 90});
			a.a.h cameraTween = a.a.h.a(camera, 1, slideDuration).c(1).a
					(u.a);
			twenSe.a(cameraTween);
			twenSe.a(uiStage.getTweenManager()).a(new MainMenuInputListener(this));
		
	}
	
	@Override
	public void show() {
		// Toggles are synced with the saved settings before the intro plays.
		UiButton music = uiStage.findButton("music");
		music.setToggleable(true);
		if(Settings.getInstance().isMusicOn() && music != null){
			music.select();
		}else if(music != null){
			music.deselect();
		}
		
		UiButton sound = uiStage.findButton("sound");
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
			
		// Caps the step at 0.05 s so a long pause does not jump the tweens.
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
	
	}
}
