package com.solrator.game.marbles.balls;

/**
 * A ball's prop. region is its icon in the "other" atlas (null: none) and icon the IconEffect
 * index (-1: none). A universal ball shows no icon: it cycles through the colours.
 */
public enum MarbleType {
	NoProp(null, -1),
	BackBall("back", 0),
	AimBall("aim", 1),
	SlowBall("slow", 2),
	ArrowBall("arrow", 3),
	LightBall("clear", 4),
	FireBall("light", 5),
	PauseBall("pause", 6),
	BombBall("bomb", 7),
	CoinBall("add", -1),
	UniversalBall(null, -1);

	public final String region;
	public final int icon;

	MarbleType(String region, int icon) {
		this.region = region;
		this.icon = icon;
	}
}
