/*
 * Tracks the current game phase and a countdown timer, and passes balls and success or pass events
 * to registered BallFactory listeners. setState starts the timer for the slow, fast, back and
 * pause phases. update counts the timer down by each frame's delta and calls resume, which returns
 * those phases to NormalState.
 */
package com.solrator.game.marbles.level;

import com.solrator.game.marbles.balls.Ball;

import java.util.ArrayList;

public class GameStateMachine {

	private GameState state;
	private float timer;
	private ArrayList<BallFactory> listeners; 

	public GameStateMachine() {
		state = GameState.TitleState;
		timer = -1;
		listeners = new ArrayList<BallFactory>();
	}
	
	public void reset(){
		listeners.clear();
		state = GameState.TitleState;
	}

	public void update(float deltaTime) {
		// A timer of 0 or -1 means no countdown, so only timed phases reach resume here.
		if (timer > 0) {
			timer -= deltaTime;
			if (timer <= 0){
				resume();
			}

		}
	}

	public void broadcast(Ball ball) {
		for(int listener = 0; listener<listeners.size();listener++){
			listeners.get(listener).onBall(ball);
		}
	}

	public void addListener(BallFactory listener) {
		listeners.add(listener);
	}

	public void setState(GameState newState) {
		timer = 0;
		if (newState == GameState.SlowState) {
			timer = 5;
		} else if (newState == GameState.FastState) {
			timer = 3;
		} else if (newState == GameState.BackState) {
			timer = 5;
		} else if (newState == GameState.PauseState) {
			timer = 5;
		} else if (newState == GameState.SuccessState) {
			// The timer becomes -1 before listeners are asked, so a refusal keeps the old state
			// with no countdown; listeners after the refusing one are not called.
			timer -= 1;
			// the state only changes when every listener accepts it
			for(BallFactory listener : listeners)
			{
				if (!listener.onSuccess()){
					return;
				}
			}
		} else if (newState == GameState.GamePassState) {
			timer -= 1;
			for(BallFactory listener : listeners)
			{
				if (!listener.onGamePass()){
					return;
				}
			}
		} else if (newState != GameState.GameOverState) {
			// Untimed states get -1, while GameOverState skips this branch and keeps 0.
			timer = -1;
		}
		state = newState;
	}

	public boolean isActive() {
		return state != GameState.TitleState && state != GameState.OverState
				&& state != GameState.InitState;
	}

	public boolean isPlaying() {
		return state == GameState.NormalState || state == GameState.BackState
				|| state == GameState.SlowState || state == GameState.FastState
				|| state == GameState.PauseState;
	}

	public ArrayList<BallFactory> getListeners() {
		return listeners;
	}

	public GameState getState() {
		return state;
	}

	public void resume() {
		if (state == GameState.BackState || state == GameState.FastState
				|| state == GameState.SlowState
				|| state == GameState.PauseState) {
			state = GameState.NormalState;
		}
	}
}
