package com.solrator.game.marbles.happen;

/**
 * One row of the HappenScheduler table: a key in [low, high + weight) calls methodName(arg1, arg2)
 * on the target. weight is set from the shop data.
 */
public class HappenEntry {
	public final int low;
	public final int high;
	public int weight;
	public final String methodName;
	public final int arg1;
	public final int arg2;

	public HappenEntry(int low, int high, int weight, String methodName, int arg1, int arg2) {
		this.low = low;
		this.high = high;
		this.weight = weight;
		this.methodName = methodName;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}
}
