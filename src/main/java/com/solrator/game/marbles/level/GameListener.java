package com.solrator.game.marbles.level;

/**
 * What the overlays (pause, fail, win) ask of the game screen.
 */
public interface GameListener {
	void continueGame();

	void showFailScreen();

	void goToMenu();

	void nextLevel();

	void restartLevel();
}
