/*
 * Lets the tween engine move a Ball: getValues fills the array and returns how many slots it used,
 * and setValues writes those slots back.
 */
package com.solrator.game.marbles.balls;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tween type 33 moves x, y and angle; 34 moves x and y.
 */
public class BallAccessor implements TweenAccessor<Ball> {

	@Override
	public int getValues(Ball ball, int tweenType, float[] values) {
		values[0] = ball.getX();
		values[1] = ball.getY();
		if (tweenType == 33) {
			// Slot 2 holds the angle because setCoordinates reads the array as x, y, angle.
			values[2] = ball.getAngle();
			return 3;
		}
		return 2;
	}

	@Override
	public void setValues(Ball ball, int tweenType, float[] values) {
		if (tweenType == 33) {
			ball.setCoordinates(values);
		} else {
			ball.setX(values[0]);
			ball.setY(values[1]);
		}
	}
}
