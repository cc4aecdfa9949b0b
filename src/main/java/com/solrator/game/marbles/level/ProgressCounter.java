/*
 * Keeps score, lives and progress toward a capacity, plus a limit whose setter also clears
 * progress; isFull holds once progress reaches capacity.
 */
package com.solrator.game.marbles.level;

public class ProgressCounter {

	public int score;
	public int lives;
	int[] segments;
	int[] sizes;
	private int capacity;
	private int limit;
	private int progress;

	public ProgressCounter(ProgressCounter base) {
		lives = 3;
		segments = new int[3];
		sizes = new int[3];
		capacity = 30;
		limit = 20;
		progress = 0;
		// These overwrite the defaults above with the base's values, while lives restarts at 3.
		capacity = base.capacity;
		limit = base.limit;
		progress = base.progress;
		// Capacity splits into three segments with the remainder on the last: 31 gives 10, 10 and
		// 11.
		segments[0] = base.capacity / 3;
		segments[1] = base.capacity / 3;
		segments[2] = base.capacity / 3;
		segments[2] += base.capacity % 3;
		score = base.score;
	}
	
	public ProgressCounter(){
		 
		lives = 3;
		segments = new int[3];
		sizes = new int[3];
		capacity = 30;
		limit = 20;
		progress = 0; 
	}

	public int getLimit() {
		return limit;
	}

	public void setCapacity(int coef) {
		capacity = coef;
	}

	public int getProgress() {
		return progress;
	}

	public void setLimit(int limit) {
		this.limit = limit;
		progress = 0;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setProgress(int totalBalls) {
		progress = totalBalls;
	}

	public boolean isFull() {
		return progress >= capacity;
	}

	public void advance() {
		++progress;
	}

}
