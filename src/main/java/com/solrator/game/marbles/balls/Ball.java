package com.solrator.game.marbles.balls;

import com.solrator.game.marbles.core.Assets;
import com.solrator.game.marbles.gameplay.tracking.ScoreTracker;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A marble: held by the shooter, flying, or placed on a rail. x and y are its centre and angle its
 * rotation in degrees. On a rail BallFactory keeps pos (path units from the rail's start), grow
 * (0 to 1 while an inserted ball makes room), pull (multiplier + 1 of a back-roll, 0 for none) and
 * delay (of its blast).
 */
public class Ball {
	/** Seconds per path unit at the level's pace; LevelLoader sets 1/26 to 1/32. */
	public static float moveStep = 1 / 26f;
	/** Half a ball's 36 units. MarblePath builds its level-paced lanes on it. */
	public static float radius = 18;
	public static int colorCount = 4;
	public static ScoreTracker scoreTracker;

	private static final Color[] colors = { Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN,
			Color.PURPLE, Color.ORANGE };
	// units per second of each advance step; the shooter makes two a frame
	private static final float flightSpeed = 400;
	private static Sprite[][] frames;
	private static Sprite[] icons = new Sprite[MarbleType.values().length];

	public float pos;
	public float grow = 1;
	public int pull;
	public float delay;

	private int type;
	private MarbleType prop = MarbleType.NoProp;
	private float life = -1;
	private float x, y, angle;
	private float originX, originY, distance, step;
	private float clock;
	// 0 held by the shooter, 1 flying, 2 placed
	private int state;

	public Ball(int type, int position) {
		this.type = type;
		pos = position;
	}

	/** Rows are the colours 0-5 (animations Ball1..Ball6), each one or more rolling frames. */
	public static void setFrames(Sprite[][] ballFrames) {
		frames = ballFrames;
	}

	/** Takes the prop icons from the "other" atlas. */
	public static void setAssets(Assets assets) {
		for (MarbleType t : MarbleType.values()) {
			if (t.region != null) {
				icons[t.ordinal()] = assets.findSprite("other", t.region);
			}
		}
	}

	public Ball copy() {
		Ball b = new Ball(type, (int) pos);
		b.prop = prop;
		b.life = life;
		b.x = x;
		b.y = y;
		b.angle = angle;
		return b;
	}

	public void resetState() {
		state = 0;
		distance = 0;
		grow = 1;
		pull = 0;
	}

	/** Starts a flight from the current place along getAngle(). */
	public void launch() {
		originX = x;
		originY = y;
		distance = 0;
		state = 1;
	}

	/** The ball leaves the shooter's hands for good: it is on a rail or spent. */
	public void activate() {
		state = 2;
	}

	/** Takes the frame time for advance(); true once the ball has been launched. */
	public boolean updateFlight(float dt) {
		step = Math.min(dt, .05f);
		return state != 0;
	}

	public void advance(int steps) {
		distance += steps * flightSpeed * step;
	}

	/** A flight ends when the ball is placed or leaves the 480x800 view. */
	public boolean isDone() {
		return state != 1 || x < -radius || x > 480 + radius || y < -radius || y > 800 + radius;
	}

	/** Runs the colour cycle of a universal ball and a prop's lifetime. */
	public void updateAnimation(float dt) {
		clock += dt;
		if (life > 0) {
			life -= dt;
			if (life <= 0) {
				prop = MarbleType.NoProp;
			}
		}
	}

	/** seconds -1 keeps the prop; announce plays the prop sound. */
	public void setProp(MarbleType prop, boolean announce, int seconds) {
		this.prop = prop;
		life = seconds;
		if (announce) {
			scoreTracker.onPropTaken();
		}
	}

	public void draw(SpriteBatch batch, float delta) {
		if (hasEffect()) {
			// the arrow region points along +x, which is angle 90 here
			drawRegion(batch, icons[prop.ordinal()], 2 * radius, angle - 90);
			return;
		}
		Sprite[] f = frames[prop == MarbleType.UniversalBall ? (int) (clock * 4) % colorCount : type];
		// the frames follow the way rolled along the rail
		drawRegion(batch, f[((int) (pos / 4) % f.length + f.length) % f.length], 2 * radius, angle);
		if (hasOverlay()) {
			drawRegion(batch, icons[prop.ordinal()], 1.2f * radius, 0);
		}
	}

	// centred on the ball, the longer side fitted to size
	private void drawRegion(SpriteBatch batch, TextureRegion r, float size, float rotation) {
		float s = size / Math.max(r.getRegionWidth(), r.getRegionHeight());
		float w = r.getRegionWidth() * s, h = r.getRegionHeight() * s;
		batch.draw(r, x - w / 2, y - h / 2, w / 2, h / 2, w, h, 1, 1, rotation);
	}

	public void setCoordinates(float[] p) {
		x = p[0];
		y = p[1];
		angle = p[2];
	}

	public void setHoldPoint(float[] p) {
		setCoordinates(p);
	}

	public void setFlightPoint(float[] p) {
		setCoordinates(p);
	}

	public MarbleType getProp() {
		return prop;
	}

	public boolean isSpecial() {
		return prop != MarbleType.NoProp;
	}

	/** An arrow shot, drawn as an arrow rather than a marble (on a rail it shows the icon). */
	public boolean hasEffect() {
		return prop == MarbleType.ArrowBall && state != 2;
	}

	/** Carries a prop icon from the "other" atlas. */
	public boolean hasOverlay() {
		return icons[prop.ordinal()] != null;
	}

	public boolean isBonusBall() {
		return prop == MarbleType.CoinBall;
	}

	public boolean isMarked() {
		return prop == MarbleType.BombBall;
	}

	public float getDelay() {
		return delay;
	}

	public Color getColor() {
		return colors[type];
	}

	public int getType() {
		return type;
	}

	public float getPosition() {
		return pos;
	}

	public boolean isBehind(Ball other) {
		return pos < other.pos;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getCenterX() {
		return x;
	}

	public float getCenterY() {
		return y;
	}

	public float getDisplayX() {
		return x;
	}

	public float getDisplayY() {
		return y;
	}

	public float getAngle() {
		return angle;
	}

	public float getOriginX() {
		return originX;
	}

	public float getOriginY() {
		return originY;
	}

	public float getDistance() {
		return distance;
	}
}
