/*
 * Modes ShooterView's state field takes, steering drawing, hold points and firing.
 */
package com.solrator.game.marbles.shooter;

enum AimState {
	normalState, longAimState, lightingState, fireState, arrowState, clearState
}
