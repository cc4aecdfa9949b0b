/*
 * Turns control points into a densely spaced track of points, each holding x, y, travel angle in
 * degrees and an unused slot, and records hole ranges along it. The constructor builds the points,
 * sets a threshold at 80% of their count and picks trail samples near the end. getLane records the
 * index it is asked about, and isFinished compares that index with the threshold to start the
 * looping marble animation. setHeadAndTail and setupTrail must run before renderMarbles, which
 * draws their sprites.
 */
package com.solrator.game.marbles.level;

import com.solrator.game.marbles.core.SpriteUtils;
import com.solrator.game.marbles.balls.Ball;
import com.solrator.game.marbles.logic.math.Curve;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;
import java.util.Vector;

public class MarblePath {

	/**
	 * World distance between consecutive emitted points.
	 */
	public static int spacing = 1;

	private static float ratio = .8f;

	private ArrayList<float[]> points = new ArrayList<float[]>();;
	private int threshold = 0;
	private PathSegment[] lanes = new PathSegment[5];
	private Sprite headSprite;
	private Sprite tailSprite;
	private ArrayList<float[]> samples = new ArrayList<float[]>();
	private float[] emptyPoint = new float[4];
	private int laneIndex = 0;
	ArrayList<Sprite> trailSprites = new ArrayList<Sprite>();
	private Sprite marbleSprite;
	private float elapsed = 0;
	// display marble every 1/12 of a second
	private float interval = 1f / 12f;
	private Vector data;
	private int sampleIndex = 0;
	private ArrayList<int[]> holes = new ArrayList<int[]>();
	private ShapeRenderer shapes = new ShapeRenderer(100);

	public MarblePath(Vector data) {
		this.data = data;
		lanes[0] = new PathSegment(Ball.radius, 2, Ball.radius, false);
		lanes[1] = new PathSegment(1f / 22f, 1, 1f / 22f, false);
		lanes[2] = new PathSegment(Ball.radius, -1, Ball.radius, false);
		lanes[3] = new PathSegment(Ball.radius, 1, Ball.radius, false);
		lanes[4] = new PathSegment(1f / 55f, 4, 1f / 55f, false);

		buildPath();

		// With 1000 points the threshold is (int)(0.8 * 1000) = 800.
		threshold = (int) (ratio * points.size());

		// prepare samples
		int start = points.size() - 252;
		// Steps of 36 from 252 to 18 points before the end give seven samples; with fewer than 252
		// points the first get throws.
		int end = points.size() - 18;
		for (int i = start; i < end; i += 36) {
			samples.add(points.get(i));
		}
	}

	private void buildPath() {
		double[] xs = new double[4];
		double[] ys = new double[4];
		float[] point;
		double dist = spacing;
		emptyPoint[0] = -100;
		emptyPoint[1] = -100;
		double x, y, tx = 0, ty = 0, size = 0, t;
		double[] d1;
		double[] d2;
		double[] d3;
		double[] d4;
		Curve curveX;
		Curve curveY;
		double angle;
		int holeStart = -1;
		boolean markIn = false;
		boolean markOut = false;
		// Each curve takes four control points and shares its last with the next, hence the step
		// of 3; a shorter tail group is ignored.
		for (int i = 0; i < data.size() && data.size() - i >= 4; i += 3) {
			d1 = (double[]) data.elementAt(i);
			d2 = (double[]) data.elementAt(i + 1);
			d3 = (double[]) data.elementAt(i + 2);
			d4 = (double[]) data.elementAt(i + 3);

			// A third value of 1 opens a hole when none is open, and closes it once its start
			// index exists.
			if (d1[2] == 1.0d) {
				if (d1[2] == 1.0d && markIn == false) {
					markIn = true;
				}
				if (d1[2] == 1.0d && markIn && holeStart >= 0) {
					markOut = true;
				}
			}

			xs[0] = d1[0];
			xs[1] = d2[0];
			xs[2] = d3[0];
			xs[3] = d4[0];

			ys[0] = d1[1];
			ys[1] = d2[1];
			ys[2] = d3[1];
			ys[3] = d4[1];

			// create Curve objects to evaluate the input
			curveX = new Curve(Curve.step, xs);
			curveY = new Curve(Curve.step, ys);

			// Each curve is evaluated in steps of 0.00002; chord lengths accumulate in size,
			// across curves too, until they reach the spacing.
			for (t = 0; t < 1; t += .00002f) {
				x = curveX.evaluate(t);
				y = curveY.evaluate(t);
				tx = curveX.evaluate(t + .00002f);
				ty = curveY.evaluate(t + .00002f);
				// add this segment's length to the accumulator
				size += Math.sqrt((x - tx) * (x - tx) + (y - ty) * (y - ty));

				// emit a point once the accumulated length reaches the spacing
				if (size >= dist) {
					point = new float[4];
					// The point is the midpoint of the last chord, with that chord's direction as
					// its angle.
					point[0] = (float) ((x + tx) / 2);
					point[1] = (float) ((y + ty) / 2);
					angle = (float) (Math.atan2(ty - y, tx - x) * 180 / (float) Math.PI);
					point[2] = (float) angle;
					point[3] = 0;
					// remember where a hole begins
					if (markIn && holeStart < 0) {
						holeStart = points.size();
					}
					points.add(point);
					size = 0;
				}
				
				// This fires within the first step of the closing curve, so the hole ends at the
				// point count reached by then.
				if (markOut && holeStart >= 0) {
					addHole(holeStart, points.size());
					holeStart = -1;
					markOut = false;
					markIn = false;
				}

			}

		}
		// The cap point takes the last lookahead position with angle 0.
		point = new float[4];
		point[0] = (float) tx;
		point[1] = (float) ty;
		point[2] = 0;
		point[3] = 0;
		points.add(point);
	}

	private void advanceMarble() {
		ArrayList<float[]> samples = getSamples();
		int location = sampleIndex;
		// Wrapping to 0 makes the marble loop along the samples.
		if (location >= samples.size()) {
			location = 0;
			sampleIndex = 0;
		}
		float[] sample = samples.get(location);
		marbleSprite.setSize(16, 16);
		marbleSprite.setOrigin(8, 8);
		marbleSprite.setRotation(sample[2]);
		SpriteUtils.place(marbleSprite, sample[0], sample[1]);
		sampleIndex++;
	}

	public int getPointCount() {
		return points.size();
	}

	public void addHole(int start, int end) {
		holes.add(new int[] { start, end });
	}

	public void setupTrail(Sprite sprite, Sprite marble) {
		for (float[] point : getSamples()) {
			Sprite trail = new Sprite(sprite);
			trail.setSize(12, 12);
			trail.setOrigin(6, 6);
			trail.setRotation(point[2]);
			SpriteUtils.place(trail, point[0], point[1]);
			trailSprites.add(trail);
		}

		marbleSprite = new Sprite(marble);
	}

	public void renderMarbles(SpriteBatch batch, float delta) {
		headSprite.draw(batch);

		for (int i = 0; i < trailSprites.size(); i++) {
			trailSprites.get(i).draw(batch);
		}
		if (this.isFinished()) {
			elapsed += delta;
			// The marble is drawn only on frames where elapsed passes one twelfth of a second.
			if (elapsed > interval) {
				advanceMarble();
				elapsed = 0;
				marbleSprite.draw(batch);
			}
		}
	}

	public void renderTail(SpriteBatch batch, int i) {
		tailSprite.draw(batch);
	}

	public float[] getPoint(int index) {
		if (index < points.size() && index >= 0) {
			return points.get(index);
		}
		return emptyPoint;
	}

	public PathSegment getLane(int point, int selector) {
		laneIndex = point;
		// From the threshold on, lane 1 replaces the caller's selector.
		if (point < threshold) {
			return lanes[selector];
		} else {
			return lanes[1];
		}
	}

	public ArrayList<int[]> getHoles() {
		return holes;
	}

	public void setHeadAndTail(Sprite head, Sprite tail) {
		headSprite = head;
		tailSprite = tail;

		// Head and tail use the second-to-last point because the last is the angle-0 cap.
		float[] p = getPoint(getPointCount() - 2);
		headSprite.setPosition(p[0], p[1]);
		headSprite.setScale(1.2f);
		headSprite.setRotation((float) p[2]);
		SpriteUtils.place(headSprite, p);

		tailSprite.setPosition(p[0], p[1]);
		tailSprite.setScale(1.2f);
		tailSprite.setRotation((float) p[2]);
		SpriteUtils.place(tailSprite, p);
	}

	public boolean isInHole(int offset) {
		boolean result = false;
		for (int i = 0; i < holes.size(); i++) {
			// Offsets within 72 of a hole count as inside: a hole from 100 to 200 matches offsets
			// 29 through 271.
			if (offset > holes.get(i)[0] - 72
					&& offset < holes.get(i)[1] + 72) {
				result = true;
				break;
			}
		}
		return result;
	}

	public ArrayList<float[]> getPoints() {
		return points;
	}

	public ArrayList<float[]> getSamples() {
		return samples;
	}

	public boolean isFinished() {
		return laneIndex >= threshold;
	}

	public void dispose() {
		shapes.dispose();
	}

}
