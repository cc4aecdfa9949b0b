package com.solrator.game.marbles.gameplay.tracking;

/**
 * Game events, each heard as a sound (MenuCallbacks). BallFactory reports: a shot ball joins the
 * chain, a run is removed, a run made as a gap closes (chain reaction), a special's effect, a bomb,
 * the chain runs into the hole, the level is cleared, a ball takes a prop, the chain starts rolling
 * in, a gap starts closing, coin points, balls cleared by a special shot. onEventC, M, O and P are free.
 */
public interface ScoreTracker {
	void onBallInserted();

	void onRunRemoved();

	void onEventC();

	void onChainReaction();

	void onSpecialEffect();

	void onBomb();

	void onChainInHole();

	void onLevelCleared();

	void onPropTaken();

	void onChainRollIn();

	void onGapClosing();

	void onCoin();

	void onEventM();

	void onSpecialClear();

	void onEventO();

	void onEventP();

	/** The shooter swapped its two balls. */
	void onSwap();

	/** A plain ball was shot. */
	void onShoot();

	/** The fire shot went off. */
	void onFireShot();

	/** A ball carrying a prop (arrow, light) was shot. */
	void onSpecialShot();

	/** A star of the win rating appears. */
	void tick();

	/** A level (re)starts: forget what was tracked. */
	void resetTracking();

	/** Tracking of the level begins. */
	void startTracking();
}
