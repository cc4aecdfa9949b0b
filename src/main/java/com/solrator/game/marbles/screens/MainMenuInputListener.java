package com.solrator.game.marbles.screens;

import com.badlogic.gdx.Gdx;

class MainMenuInputListener implements a.a.l{

	final MainMenuScreen screen;
	
	MainMenuInputListener(MainMenuScreen level){
		screen=level;
	
	}
	
	@Override
	public void a(int type, a.a.a_2 source) {
		// Input goes back to the menu stage only for callback type 8. Other types are ignored.
		if(type==8){
			Gdx.input.setInputProcessor(screen.uiStage);
		}
	}
}
