/*
 * Holds lane settings built by MarblePath: start offset, count, end interval and a reversed flag;
 * only count and end are read back.
 */
package com.solrator.game.marbles.level;

public class PathSegment {

	private float end;
	private float start;
	private int count;
	private boolean reversed;
	private boolean enabled = true;

	public PathSegment(float offset, int count, float interval, boolean reversed) {
		this.count = count;
		this.end = interval;
		this.reversed = reversed;
		this.start = offset;
	}

	public int getCount() {
		return count;
	}

	public float getEnd() {
		return end;
	}

}
