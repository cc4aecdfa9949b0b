/*
 * Lists the game phases that GameStateMachine switches between and times.
 */
package com.solrator.game.marbles.level;

public enum GameState {

	TitleState, InitState, NormalState, SlowState, FastState, PauseState, BackState, OverState, SuccessState, GameOverState, GamePassState
}
