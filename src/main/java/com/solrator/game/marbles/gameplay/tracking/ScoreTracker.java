package com.solrator.game.marbles.gameplay.tracking;

/**
 * Game events, each heard as a sound (MenuCallbacks). BallFactory reports: A a shot ball joins the
 * chain, B a run is removed, D a combo run, E a special's effect, F a bomb, G the chain runs into
 * the hole, H the level is cleared, I a ball takes a prop, J the chain starts rolling in, K a gap
 * starts closing, L coin points, N balls cleared by a special shot. C, M, O and P are free.
 */
public interface ScoreTracker {
	void onEventA();

	void onEventB();

	void onEventC();

	void onEventD();

	void onEventE();

	void onEventF();

	void onEventG();

	void onEventH();

	void onEventI();

	void onEventJ();

	void onEventK();

	void onEventL();

	void onEventM();

	void onEventN();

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
