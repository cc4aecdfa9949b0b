/*
 * Links two balls of a BallFactory, blocked from creation when their positions are over 54 apart;
 * isClear asks whether the ball before the target is behind it.
 */
package com.solrator.game.marbles.level;

import com.solrator.game.marbles.balls.Ball;

class BallLink {
	final BallFactory owner;
	private boolean blocked;
	int index;
	boolean visible;
	Ball from;
	Ball to;

	public BallLink(BallFactory owner, Ball from, Ball to, int index) {
		this.owner = owner;
		this.blocked = false;
		this.index = 0;
		this.visible = true;
		this.from= from;
		this.to = to;
		this.index = index;
		if(Math.abs(this.from.getPosition() - this.to.getPosition()) > 54){
			blocked = true;
		}
	}
	
	public boolean isBlocked(){
		return blocked;
	}
	
	public boolean isClear(){
		// A target that is first in the list, or missing (index -1), counts as clear.
		int index = owner.balls.indexOf(to);
		if(index > 0){
			if(!owner.balls.get(index - 1).isBehind(to)){
				return false;
			}
		}
		return true;
	}
}
