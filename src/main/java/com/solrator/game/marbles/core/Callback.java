package com.solrator.game.marbles.core;

/**
 * Told when an effect ends; choice is the index the effect was given (Effect.setIndex).
 */
public interface Callback
{
	void onChoice(int choice);
}
