/*
 * Routes UI button actions: a button named "pause" calls pause() on the stage's screen, and every
 * other name is ignored.
 */
package com.solrator.game.marbles.stage;

import com.solrator.game.marbles.core.ButtonListener;
import com.solrator.game.marbles.core.UiButton;

class PauseListener implements ButtonListener {
	final GameStage stage;

	PauseListener(GameStage gameStage) {
		stage = gameStage;
	}

	@Override
	public void onAction(UiButton button) {

		if (button.getName().equals("pause")) {
			stage.screen.pause();
		}
	}
}
