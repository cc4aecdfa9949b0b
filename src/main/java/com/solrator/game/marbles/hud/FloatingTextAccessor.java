package com.solrator.game.marbles.hud;

import aurelienribon.tweenengine.TweenAccessor;

// tween type 3 moves the text, type 4 also fades it
public class FloatingTextAccessor implements TweenAccessor<FloatingText>{

	/**
	 * Writes current values and returns how many were written, 2 or 3. Unknown types return -1.
	 */
	@Override
	public int getValues(FloatingText target, int tweenType, float[] returnValues) {
		switch(tweenType) {
		case 3: 
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;
		case 4: 
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			returnValues[2] = target.getAlpha();
			return 3;
		default:
			return -1;			
	    }
	}

	/**
	 * Applies values in the same order as getValues; unknown types are ignored.
	 */
	@Override
	public void setValues(FloatingText target, int tweenType, float[] newValues) {
		switch(tweenType) {
		case 3:
			target.setPosition(newValues);
			break;  
		case 4: 
			target.setPositionAndAlpha(newValues);
			break; 
	    }
	}

}
