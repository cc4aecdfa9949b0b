package com.solrator.game.marbles.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class MainMenuActionListener implements TweenCallback {

	final MainMenuScreen screen;
	
	MainMenuActionListener(MainMenuScreen screen){
		this.screen=screen;
	
	}
	
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		// Only COMPLETE is handled. It passes hideIndex along with main_hide.
		if(type == TweenCallback.COMPLETE){
			screen.game.openStoryLevel("main_hide",screen.hideIndex);
		}
	}
}
