package com.solrator.game.marbles.logic.math;

/**
 * Bezier curve of degree step over step + 1 control values (cubic: four values).
 */
public class Curve {

	public static final int step = 3;

	private final int degree;
	private final double[] c;
	private final double[] work;

	public Curve(int degree, double[] controls) {
		this.degree = degree;
		c = controls;
		work = new double[degree + 1];
	}

	/**
	 * De Casteljau at t in [0, 1]: 0 gives the first value, 1 the last.
	 */
	public double evaluate(double t) {
		System.arraycopy(c, 0, work, 0, degree + 1);
		for (int k = degree; k > 0; k--) {
			for (int i = 0; i < k; i++) {
				work[i] += (work[i + 1] - work[i]) * t;
			}
		}
		return work[0];
	}
}
