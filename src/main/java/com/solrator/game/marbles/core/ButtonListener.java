package com.solrator.game.marbles.core;

/**
 * Told when a UiStage button is tapped (pressed and released over it).
 */
public interface ButtonListener
{
	void onAction(UiButton button);
}
