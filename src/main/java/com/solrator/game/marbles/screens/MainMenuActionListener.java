package com.solrator.game.marbles.screens;

class MainMenuActionListener implements a.a.l{

	final MainMenuScreen screen;
	
	MainMenuActionListener(MainMenuScreen level){
		screen=level;
	
	}
	
	@Override
	public void a(int type, a.a.a_2 source) {
		// Only callback type 8 is handled. It passes hideIndex along with main_hide.
		if(type==8){
			screen.game.dispatch("main_hide",screen.hideIndex);
		}
	}
}
