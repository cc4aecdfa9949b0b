/*
 * Static, game-wide scoring state shared by all callers. reset must be called before play:
 * multiplier otherwise stays at 0 and every addScore call yields 0 points. addScore reads the
 * combo built up by incrementCombo, and resetCombo clears it.
 */
package com.solrator.game.marbles.hud;

public class ScoreKeeper {
	private static int multiplier, combo, streak, maxCombo, maxMultiplier,
			bonusLevel, bonusCount, score;

	/**
	 * Example with multiplier 10, hits 3 and combo 2: with no bonus the result is 3*10 + 2*10 =
	 * 50, and with bonusMultiplier 2 it is 3*10*3 = 90. The returned points have already been
	 * added to score.
	 */
	public static int addScore(int hits, int bonusMultiplier) {

		int points = 0;

		if (bonusMultiplier != 0) {
			points = hits * multiplier * (bonusMultiplier + 1);
			if(maxMultiplier< bonusMultiplier)maxMultiplier=bonusMultiplier;			
		} else {
			points = hits * multiplier + combo * multiplier; 
		}
		score += points;
		return points;
	}
	
	public static void incrementCombo(){
		combo++;
		if (maxCombo < combo) {
			maxCombo = combo;
		}
	}

	public static void addPoints(int points) {
		score += points;		
	}

	public static void countBonus() {
		bonusCount++;
	}

	public static void updateMaxMultiplier(int bonusMultiplier) {
		if (maxMultiplier < bonusMultiplier)
			maxMultiplier = bonusMultiplier;
	}

	public static void resetCombo() {
		combo=0;
		streak=0;
	}

	public static int getCombo() {
		return combo;
	}

	public static int getScore() {
		return score;
	}

	public static void reset() {
		ScoreKeeper.multiplier = 10;
		ScoreKeeper.combo = 0;
		ScoreKeeper.maxCombo = 0;
		ScoreKeeper.streak = 0;
		ScoreKeeper.maxMultiplier = 0;
		ScoreKeeper.score = 0;
		ScoreKeeper.bonusCount = 0;
		ScoreKeeper.bonusLevel = 0;		
	}

}
