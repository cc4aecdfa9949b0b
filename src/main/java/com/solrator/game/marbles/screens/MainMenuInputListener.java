package com.solrator.game.marbles.screens;

import com.badlogic.gdx.Gdx;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class MainMenuInputListener implements TweenCallback {

	final MainMenuScreen screen;
	
	MainMenuInputListener(MainMenuScreen screen){
		this.screen=screen;
	
	}
	
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		// Input goes back to the menu stage only on COMPLETE. Other events are ignored.
		if(type == TweenCallback.COMPLETE){
			Gdx.input.setInputProcessor(screen.uiStage);
		}
	}
}
