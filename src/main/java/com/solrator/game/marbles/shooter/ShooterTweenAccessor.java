/*
 * Lets the tween engine read and write a ShooterView's recoil and position; the ShooterView
 * constructor registers it for that class. getValues returns how many floats a tween type uses:
 * one for recoil, two for x and y.
 */
package com.solrator.game.marbles.shooter;

import aurelienribon.tweenengine.TweenAccessor;

// tween type 5 animates the recoil, tween type 6 the position
public class ShooterTweenAccessor implements TweenAccessor<ShooterView> {

	@Override
	public int getValues(ShooterView target, int tweenType, float[] returnValues) {
		int ret = -1;
		
		switch(tweenType){
			case 5:
				ret = 1;
				returnValues[0] = target.getRecoil();
				break;
			case 3:
				ret = 2;
				break;
			case 4:
				ret = 3;
				break;
			case 6:
				ret = 2;
				returnValues[0] = target.getX();
				returnValues[1]= target.getY();
				break;
		}
		
		
		return ret;
	}

	@Override
	public void setValues(ShooterView target, int tweenType, float[] newValues) {
		switch(tweenType){
		case 5:
			target.applyRecoil(newValues[0]);
			break;
		// setPosition also moves the rest origin and hit circle, so updateTransforms lays the
		// sprites out at the tweened point.
		case 6:
			target.setPosition(newValues[0], newValues[1]);
			target.updateTransforms();
			break;
		}
		
	}

}
