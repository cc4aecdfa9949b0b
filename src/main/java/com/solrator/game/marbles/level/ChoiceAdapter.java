/*
 * Forwards a chosen option to the owning BallFactory with null first two arguments, then refreshes
 * it.
 */
package com.solrator.game.marbles.level;

import com.solrator.game.marbles.core.Callback;

class ChoiceAdapter implements Callback {
	final BallFactory owner;

	ChoiceAdapter(BallFactory owner) {
		this.owner = owner;
	}

	@Override
	public void onChoice(int choice) {
		owner.applyChoice(null, null, choice);
		owner.refresh();
	}
}
