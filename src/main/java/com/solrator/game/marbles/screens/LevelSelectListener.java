/*
 * Handles taps from the level grid, and each tap plays sound 18. The icon returns to the previous
 * screen, and a tile opens its level under the screen's progress key.
 */
package com.solrator.game.marbles.screens;

import com.solrator.game.marbles.MarblesGame;
import com.solrator.game.marbles.core.Page;
import com.solrator.game.marbles.core.PageListener;

class LevelSelectListener implements PageListener {

	final LevelSelectScreen screen;
	
	LevelSelectListener(LevelSelectScreen screen) {
		this.screen = screen;
	}
		
	@Override
	public void onIconTap() {
		screen.game.returnToPreviousScreen();
		MarblesGame.sound.playSound(18);
	}

	@Override
	public void onPageTap(Page page) {
		// The cast throws ClassCastException if the Book ever holds a page that is not a
		// LevelButton.
		LevelButton button=(LevelButton)page;
		screen.game.openStoryLevel(screen.progressKey, button.getPageNumber());
		MarblesGame.sound.playSound(18);
	}
}
