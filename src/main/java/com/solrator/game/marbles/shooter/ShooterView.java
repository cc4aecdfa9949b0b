/*
 * Draws and drives the marble shooter: it holds two balls, turns toward a touch point, and
 * launches a copy of the current ball as the single flying ball, stepping it and checking hits
 * against each BallFactory from the world on update. Arrow, fire and light modes change what
 * fire() does and where the held balls sit. Moves in long-aim and multi-circle layouts run as
 * tweens through ShooterTweenAccessor, with busy set until their end listener clears it. Changes
 * to angle, position or state are followed by updateTransforms, which recomputes hold points,
 * sprite rotations and placement.
 */
package com.solrator.game.marbles.shooter;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;
import com.solrator.game.marbles.core.Assets;
import com.solrator.game.marbles.core.SpriteUtils;
import com.solrator.game.marbles.balls.Ball;
import com.solrator.game.marbles.balls.MarbleType;
import com.solrator.game.marbles.level.BallFactory;
import com.solrator.game.marbles.level.GameStateMachine;
import com.solrator.game.marbles.gameplay.tracking.ScoreTracker;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds the current ball in slot 0 and the next in slot 1, and launches at most one flying ball at
 * a time. setPosition, setWorld, setScoreTracker, setCamera and loadAssets must run before update
 * or render.
 */
public class ShooterView {
	private ScoreTracker scoreTracker;

	// keep 2 balls: current ball, next ball
	private ArrayList balls;
	/**
	 * Never holds more than one ball, because fire() returns while it is non-empty.
	 */
	private ArrayList flyingBalls;

	private Sprite shootBg, weapon2, frogSprite;
	/**
	 * Package-visible so the reset listeners can swap currentWeapon back to weapon1 when a shot or
	 * swap tween ends.
	 */
	Sprite weapon1, currentWeapon;
	private Sprite aimSprite;

	// aiming and firing animation
	private Animation lightingAnim, loopAnim;

	// point array to reuse in aiming
	private float[] ballPos, shootPos, lightPos, aimPos, tmpPos;
	private float aimOffset; // 0 for arrow and lighting, 90 otherwise

	private GameStateMachine world;

	/**
	 * Created by setPosition with radius 60; containsPoint moves it to the current position before
	 * testing, so setPosition must come first.
	 */
	private Circle hitCircle;

	private float posX, posY;
	private float originX, originY;
	/**
	 * Degrees, offset by 90 from the direction computeAimPoint uses: angle 90 points along +x, 180
	 * along +y.
	 */
	private float angle;
	private int shotCount;
	
	private TweenManager tweens;
	private SpriteBatch batch;
	/**
	 * The circle the shooter currently sits on; aimAt skips it when looking for a tapped circle.
	 */
	private Circle targetCircle;
	private ArrayList circles;
	/**
	 * True while a position tween runs; fire() ignores input until an end listener resets it.
	 */
	boolean busy;

	private Camera camera;

	private AimState state;
	/**
	 * Arrow shots left; shootArrow sets it to 5 and each fire() in arrow state lowers it.
	 */
	private int arrowShots;
	/**
	 * While positive, render draws the aim sprite and counts this down by delta.
	 */
	private float flashTime;
	private Random random;
	private boolean longAim;
	private float maxX, minX;

	float stateTime;
	/**
	 * In fire state, true means armed with the looping animation and false means the lighting
	 * animation is playing; isFiring is fire state with this false.
	 */
	boolean fireReady;

	ShapeRenderer debugRenderer;


	private boolean inputEnabled = true;
	boolean paused;

	float recoil;

	public ShooterView() {
		shotCount = 0;
		angle = 0;
		balls = new ArrayList(2);
		flyingBalls = new ArrayList(1);
		ballPos = new float[3];
		shootPos = new float[3];
		lightPos = new float[3];
		aimPos = new float[3];
		tmpPos = new float[3];
		aimOffset = 90;
		state = AimState.normalState;
		arrowShots = 0;
		flashTime = 0;
		random = new Random();
		longAim = false;
		maxX = 0;
		minX = 0;
		circles = new ArrayList();
		busy = false;
		stateTime = 0;
		fireReady = true;

		debugRenderer = new ShapeRenderer();

		// Both slots start as type 0 balls; refillBalls later replaces types missing from the
		// rails.
		balls.add(BallFactory.createBall(0));
		balls.add(BallFactory.createBall(0));

		tweens = new TweenManager();
		// Registration is keyed on the class, so tween types 5 and 6 work on any ShooterView.
		Tween.registerAccessor(ShooterView.class, new ShooterTweenAccessor());
		batch = new SpriteBatch(100);

	}

	/**
	 * Writes the point dist away from (x, y) in direction ang - 90 degrees into output[0..1] and
	 * ang into output[2]. Example: ang 180, dist 30 gives (x, y + 30).
	 */
	private void computeAimPoint(float x, float y, float ang, float dist,
			float[] output) {
		float degrees = ang - 90;
		output[0] = x + MathUtils.cosDeg(degrees) * dist;
		output[1] = y + MathUtils.sinDeg(degrees) * dist;
		output[2] = ang;
	}

	private void computeAimPointAtAngle(float x, float y, float dist,
			float[] output) {
		float degrees = angle - 90;
		output[0] = x + MathUtils.cosDeg(degrees) * dist;
		output[1] = y + MathUtils.sinDeg(degrees) * dist;
		output[2] = angle;
	}

	private boolean containsBallType(int type) {
		boolean found = false;

		for (BallFactory factory : world.getListeners()) {
			if (factory.hasBallType(type)) {
				found = true;
				break;
			}
		}

		return found;
	}

	/**
	 * Snaps the shooter back to its rest origin, except posX under long aim, where posX travels
	 * along the rail, then centres the sprites there; this undoes any recoil offset.
	 */
	private void updateSprites() {
		if (!longAim) {
			posX = originX;
		}
		posY = originY;
		SpriteUtils.centerSprite(shootBg, posX, posY);
		SpriteUtils.centerSprite(currentWeapon, posX, posY);
		SpriteUtils.centerSprite(weapon2, posX, posY);
		SpriteUtils.centerSprite(frogSprite, posX, posY);
	}

	/**
	 * Draws one random type from each factory that still has balls, then picks one of those
	 * candidates, so each non-empty factory is equally likely whatever its size; falls back to
	 * type 0 when none has balls.
	 */
	private int pickRandomBallType() {
		ArrayList list = new ArrayList();
		for (BallFactory factory : world.getListeners()) {
			if (factory.getBallCount() > 0) {
				list.add(factory.getBallType(random.nextInt(factory.getBallCount())));
			}
		}
		if (list.size() > 0) {
			return (Integer) list.get(random.nextInt(list.size()));
		} else {
			return 0;
		}
	}

	/**
	 * Circles get radius 40; once there are two, long aim is turned off, and the target resets to
	 * the first circle on every add.
	 */
	public void addCircle(float x, float y) {
		circles.add(new Circle(x, y, 40));
		if (circles.size() > 1) {
			longAim = false;
		}
		targetCircle = (Circle) circles.get(0);
	}
	
	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public void setWorld(GameStateMachine world) {
		this.world = world;
	}

	public void setScoreTracker(ScoreTracker scoreTracker) {
		this.scoreTracker = scoreTracker;
	}

	public void dispose() {
		debugRenderer.dispose();
		batch.dispose();
	}

	/**
	 * The sprites are centred on posX and posY, so setPosition must run first; updateTransforms at
	 * the end rotates them and places the held balls.
	 */
	public void loadAssets(Assets assets) {
		shootBg = assets.findSprite("other", "shoot_bg");

		// sprite of the weapon at rest
		weapon1 = assets.findSprite("other", "weapon1");

		// sprite of the weapon right after a shot or swap
		weapon2 = assets.findSprite("other", "weapon2");

		currentWeapon = weapon1;

		frogSprite = assets.findSprite("other", "frog2");
		aimSprite = assets.findSprite("other", "frog_aim");

		lightingAnim = assets.getAnimation("LightingAnimation");
		loopAnim = assets.getAnimation("LightingAnimation");

		SpriteUtils.centerSprite(shootBg, posX, posY);
		SpriteUtils.centerSprite(currentWeapon, posX, posY);
		SpriteUtils.centerSprite(weapon2, posX, posY);
		SpriteUtils.centerSprite(frogSprite, posX, posY);
		aimSprite.setPosition(posX, posY - aimSprite.getHeight() / 2);

		updateTransforms();
	}

	/**
	 * An origin at the left middle makes the sprite turn about the shooter end, so it stretches
	 * out along the aim.
	 */
	public void drawAim(SpriteBatch spriteBatch) {
		spriteBatch.begin();
		aimSprite.setOrigin(0, aimSprite.getHeight() / 2);
		aimSprite.draw(spriteBatch);
		spriteBatch.end();
	}

	/**
	 * Called by render in fire state with batch already begun. While a fire shot plays it draws
	 * the lighting animation once along aimPos[2]; when that finishes the state returns to normal,
	 * or to arrow if arrow shots remain. While armed it draws the looping frame 64x64 centred on
	 * the shooter.
	 */
	public void updateAndDraw(SpriteBatch spriteBatch, float delta) {
		stateTime += delta;

		if (!fireReady) {
			if (lightingAnim.isAnimationFinished(stateTime)) {
				state = AimState.normalState;
				if (arrowShots > 0) {
					state = AimState.arrowState;
				}
				updateTransforms();
			} else {
				Sprite frame = (Sprite) lightingAnim.getKeyFrame(stateTime, false);
				frame.setOrigin(0, frame.getHeight() / 2);
				frame.setPosition(posX, posY - frame.getHeight() / 2);
				// aimPos[2] holds the shot angle fire() stored; minus 90 turns it into the drawing
				// direction.
				frame.setRotation(aimPos[2] - 90);
				frame.draw(spriteBatch);
			}
			shootBg.draw(batch);
			currentWeapon.draw(batch);
			frogSprite.draw(batch);

		} else {

			shootBg.draw(batch);
			currentWeapon.draw(batch);
			frogSprite.draw(batch);

			Sprite frame = (Sprite) loopAnim.getKeyFrame(stateTime, fireReady);

			frame.setSize(64, 64);
			frame.setOrigin(32, 32);
			frame.setPosition(posX - 32, posY - 32);
			frame.setRotation(angle - 90);
			frame.draw(spriteBatch);
		}

	}

	/**
	 * Under long aim the angle stays at 180 and only posX follows the touch, within the rail
	 * bounds. With several circles, a touch inside another circle starts a one-third second move
	 * there and returns without turning; otherwise the angle turns to face the touch.
	 */
	public void aimAt(Vector3 worldPos) {
		if (longAim) {
			angle = 180;
			if (isInLongAimRange(worldPos.x)) {
				posX = worldPos.x;
			}
			

		} else {
			if (circles.size() > 1) {
				float dx, dy;

				for (int i = 0; i < circles.size(); i++) {
					if (targetCircle != (Circle) circles.get(i)) {
						dx = ((Circle) circles.get(i)).x - worldPos.x;
						dy = ((Circle) circles.get(i)).y - worldPos.y;

						// Inclusive: a touch exactly on the radius counts as inside.
						if ((float) Math.sqrt(dx * dx + dy * dy) <= ((Circle) circles
								.get(i)).radius) {

							targetCircle = (Circle) circles.get(i);
							busy = true;
							Tween.to(this, 6, 0.3333333F).ease(Quad.INOUT)
							.target(((Circle)circles.get(i)).x, ((Circle)circles.get(i)).y).setCallback(new ArcEndListener(ShooterView.this)).start(tweens);
							
							return;
						}
					}
				}
			}

			// atan2 gives radians; 180/3.141593 converts to degrees and +90 matches
			// computeAimPoint. Example: a touch straight right gives atan2 0, angle 90, which
			// computeAimPoint maps to +x.
			angle = 90 + 180 * MathUtils.atan2(worldPos.y - posY, worldPos.x
					- posX) / 3.141593F;
		}

		updateTransforms();

	}

	/**
	 * p is indexed by ball type, so it needs an entry for every type in play. In fire state only
	 * the next ball and the animations are drawn; otherwise the next ball, the shooter, the
	 * current ball and any flying ball, in that order.
	 */
	public void render(SpriteBatch p[], float delta) {
		batch.setProjectionMatrix(camera.combined);

		if (flashTime > 0) {
			flashTime -= delta;
			drawAim(batch);
		}

		switch (state) {

		case fireState:
			p[((Ball) balls.get(1)).getType()].begin();
			((Ball) balls.get(1)).draw(p[((Ball) balls.get(1)).getType()],
					0);
			p[((Ball) balls.get(1)).getType()].end();

			batch.begin();
			updateAndDraw(batch, delta);
			batch.end();
			break;

		default:
			p[((Ball) balls.get(1)).getType()].begin();
			((Ball) balls.get(1)).draw(p[((Ball) balls.get(1))
					.getType()], 0);
			p[((Ball) balls.get(1)).getType()].end();

			drawStatic();

			Ball b = (Ball) balls.get(0);

			// Balls with an effect or overlay go through the shooter's own batch instead of their
			// type's batch.
			if (b.hasEffect() || b.hasOverlay()) {
				batch.begin();
				((Ball) balls.get(0)).draw(batch, delta);
				batch.end();
			} else {
				p[b.getType()].begin();
				((Ball) balls.get(0)).draw(p[b.getType()],
						delta);
				p[b.getType()].end();
			}

			if (!flyingBalls.isEmpty()) {

				Ball b2 = (Ball) flyingBalls.get(0);
				p[b2.getType()].begin();
				b2.draw(p[b2.getType()], 0);
				p[b2.getType()].end();

			}
			break;
		}

	}

	public boolean isInLongAimRange(float x) {
		if (x < minX) {
			return false;
		}
		if (x > maxX) {
			return false;
		}
		return true;
	}

	/**
	 * True when the direction to the ball's centre is within 12 degrees either way of the stored
	 * aim angle in aimPos[2]. Example: aimPos[2] 265 and ball angle -88 give (265 + 88 + 540) %
	 * 360 - 180 = -7, so it counts as aimed.
	 */
	public boolean isAimedAt(Ball ball) {
		float ang = 90 + 180 * MathUtils.atan2(ball.getCenterY() - posY,
				ball.getCenterX() - posX) / 3.141593F;

		// Wrapped into [-180, 180), so angles either side of the atan2 seam compare as close.
		float diff = (aimPos[2] - ang + 540) % 360 - 180;
		float ret = 1.0F;

		if (diff > 12) {
			ret = 0.0F;
		}
		if (diff < -12) {
			ret = 0.0F;
		}

		return ret > 0;
	}

	/**
	 * Moves each flying ball one step; a finished ball empties the list, otherwise its point is
	 * recomputed from its origin, angle and distance into aimPos, the same array that holds the
	 * stored aim angle.
	 */
	public void updateFlyingBalls() {
		for (Object flyingBall : flyingBalls) {
			Ball b = (Ball) flyingBall;
			b.advance(1);
			if (b.isDone()) {
				flyingBalls.clear();
				// The break is needed: continuing the for-each after clear() would throw
				// ConcurrentModificationException.
				break;
			}
			computeAimPoint(b.getOriginX(), b.getOriginY(), b.getAngle(), b
					.getDistance(), aimPos);
			b.setFlightPoint(aimPos);
		}
	}

	/**
	 * Values up to 100 turn long aim off. Otherwise the rail runs from the current posX to endX, so
	 * call this after setPosition.
	 */
	public void setLongAim(float endX) {
		// Example: after setPosition(200, 50), setLongAim(600) makes the rail run from 200 to 600
		// and faces the shooter along +y.
		if (endX <= 100) {
			longAim = false;
		} else {
			longAim = true;
			angle = 180;
			maxX = endX;
			minX = posX;
		}
	}

	public boolean containsPoint(float x, float y) {
		hitCircle.x = getX();
		hitCircle.y = getY();

		return hitCircle.contains(x, y);
	}

	/**
	 * Does nothing when both balls share a type or the current ball carries a prop, so a special
	 * ball is not moved to slot 1.
	 */
	public void swapBalls() {

		Ball b1, b2;

		b1 = (Ball) balls.get(0);
		b2 = (Ball) balls.get(1);

		if (b1.getType() == b2.getType() || b1.getProp() != MarbleType.NoProp) {
			return;
		}

		scoreTracker.onSwap();

		balls.set(0, b2);
		balls.set(1, b1);

		currentWeapon = weapon2;

		// Each ball tweens toward the other's old place; the slower one carries the callback that
		// restores weapon1.
		Tween.to(b1, 34, 0.08F).ease(Linear.INOUT).target(b2.getX(), b2.getY()).start(tweens);
		
		Tween.to(b2, 34, 0.15F).ease(Linear.INOUT).target(b1.getX(), b1.getY()).setCallback(new WeaponResetListener(this)).start(tweens);

		// b1 is now the next ball, matching fire(), which tints the frog with slot 1.
		frogSprite.setColor(b1.getColor());
	}

	/**
	 * offset moves the shooter's sprites along the aim direction. At angle 90, offset = -6 shifts x
	 * by -6.
	 */
	public void applyRecoil(float offset) {
		recoil = offset;

		computeAimPoint(posX, posY, angle, offset, tmpPos);

		posX = tmpPos[0];
		posY = tmpPos[1];

		// Puts the shooter back at its rest origin, so only the sprites below stay set back.
		updateTransforms();

		// Centred after updateTransforms so the shifted point wins over the rest position it just
		// set.
		SpriteUtils.centerSprite(shootBg, tmpPos[0], tmpPos[1]);
		SpriteUtils.centerSprite(currentWeapon, tmpPos[0], tmpPos[1]);
		SpriteUtils.centerSprite(frogSprite, tmpPos[0], tmpPos[1]);

	}

	/**
	 * Also sets the rest origin updateSprites returns to, so tween type 6 carries the origin
	 * along, and recreates the 60-radius hit circle.
	 */
	public void setPosition(float x, float y) {
		posX = x;
		posY = y;
		originX = x;
		originY = y;
		hitCircle = new Circle(posX, posY, 60);
	}

	public boolean canAim() {
		return state != AimState.fireState;
	}

	public boolean isFlyingBallAt(float dt) {
		return (!flyingBalls.isEmpty()) ? ((Ball) flyingBalls.get(0)).updateFlight(dt) : false;
	}

	/**
	 * render subtracts each frame's delta from this until it is no longer positive, drawing the
	 * aim sprite meanwhile.
	 */
	public void flash() {
		flashTime = 10;
		updateTransforms();
	}

	/**
	 * Tweens advance first so recoil and position changes land before the flight step. While the
	 * flying ball reports it should move, it is stepped up to twice, checking every factory for a
	 * hit after each step and stopping at the first. During a fire shot every factory gets
	 * applyFire instead.
	 */
	public void update(float dt) {

		tweens.update(dt);

		Ball b = (Ball) balls.get(0);
		b.updateAnimation(dt);

		if (!isFiring()) {
			if (isFlyingBallAt(dt)) {
				// advance the flying ball up to two steps, stopping at the first hit
				for (int i = 0; i < 2; i++) {
					updateFlyingBalls();
					for (BallFactory factory : world.getListeners()) {
						if (factory.checkHit(dt)) {
							return;
						}
					}
				}
				return;
			}
		} else {
			for (BallFactory factory : world.getListeners()) {
				factory.applyFire();
			}

		}

	}

	/**
	 * fire() keeps arrow state while the count after decrement is 0 or more, so the sixth fire()
	 * call returns to normal before launching.
	 */
	public void shootArrow() {
		if (!canAim()) {
			return;
		}

		state = AimState.arrowState;

		((Ball) balls.get(0)).setProp(MarbleType.ArrowBall, true, -1);

		arrowShots = 5;

		updateTransforms();

	}

	/**
	 * Arms fire mode: the next fire() plays the lighting animation and triggers applyFire through
	 * update, without launching a ball.
	 */
	public void shootFire() {
		if (!canAim()) {
			return;
		}

		state = AimState.fireState;

		updateTransforms();
		fireReady = true;
	}

	public void shootLight() {
		if (!canAim()) {
			return;
		}

		// The light prop goes on the current ball; fire() drops clear state before launching, so
		// the slots then shift as in normal state.
		state = AimState.clearState;

		((Ball) balls.get(0)).setProp(MarbleType.LightBall, true, -1);

		updateTransforms();
	}

	/**
	 * Also blocks fire() until enableInput.
	 */
	public void clearFlyingBalls() {
		flyingBalls.clear();
		inputEnabled = false;
	}

	public float getRecoil() {
		return recoil;
	}

	public Ball getFlyingBall() {
		return (!flyingBalls.isEmpty()) ? (Ball) flyingBalls.get(0) : null;
	}

	public float getX() {
		return posX;
	}

	public float getY() {
		return posY;
	}

	/**
	 * With two or more circles, queues three tours that each visit circles 1 to n-1 and return to
	 * circle 0, a third of a second per move, so 3 circles give 9 moves over 3 seconds. Otherwise,
	 * under long aim, sweeps to maxX and back to minX twice, 0.5 s per leg. busy stays set until
	 * the end listener runs.
	 */
	public void startCircleTweens() {
		if (circles.size() > 1) {
			busy = true;
			Timeline seq = Timeline.createSequence();
			targetCircle = (Circle) circles.get(0);

			// visit every other circle and return to the first, three times
			for (int i = 0; i < 3; i++) {
				for (int j = 1; j < circles.size(); j++) {
					seq.push(Tween.to(this, 6, 0.3333333F).ease(Quad.INOUT)
							.target(((Circle) circles.get(j)).x,((Circle) circles.get(j)).y));
				}

				seq.push(Tween.to(this, 6, 0.3333333F).ease(Quad.INOUT)
						.target(((Circle) circles.get(0)).x, ((Circle) circles.get(0)).y));
			}
			seq.start(tweens).setCallback(new CircleEndListener(this));

			// Returning keeps the long-aim sweep from also starting.
			return;
		}
		if (longAim) {
			busy = true;
			Timeline seq = Timeline.createSequence();
			for (int i = 0; i < 2; i++) {

				seq.push(Tween.to(this, 6, 0.5F).ease(Quad.INOUT).target(maxX, posY));
				seq.push(Tween.to(this, 6, 0.5F).ease(Quad.INOUT).target(minX, posY));

			}
			
			seq.start(tweens).setCallback(new LongAimEndListener(this));

		}
	}

	/**
	 * True only between a fire shot starting and its lighting animation ending.
	 */
	public boolean isFiring() {
		return state == AimState.fireState && !fireReady;
	}

	public void enableInput() {
		flyingBalls.clear();
		inputEnabled = true;
	}

	public void pause() {
		clearFlyingBalls();
		inputEnabled = false;
		paused = true;
	}

	/**
	 * Only in normal state. Replaces held balls whose type no longer appears on the rails.
	 */
	public void refillBalls() {
		if (state != AimState.normalState) {
			return;
		}

		if (!containsBallType(((Ball) balls.get(0)).getType())) {

			// New balls start at the shooter's position; updateTransforms below sets their hold
			// points.
			Ball b = BallFactory.createBall(pickRandomBallType());
			b.setX(posX);
			b.setY(posY);
			balls.set(0, b);
		}

		if (!containsBallType(((Ball) balls.get(1)).getType())) {
			Ball b = BallFactory.createBall(pickRandomBallType());
			b.setX(posX);
			b.setY(posY);
			balls.set(1, b);
		}

		updateTransforms();
	}

	public void drawStatic() {

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		shootBg.draw(batch);
		currentWeapon.draw(batch);
		frogSprite.draw(batch);

		batch.end();
	}

	/**
	 * Ignored while busy, when the world isn't playing, while a ball flies, or with input
	 * disabled.
	 */
	public void fire() {
		if (busy == true) {
			return;
		}

		if (!world.isPlaying()) {
			return;
		}

		if (!flyingBalls.isEmpty()) {
			return;
		}

		if (!inputEnabled) {
			return;
		}

		// Fire state launches no ball: an armed shot stores the shot angle for the lighting
		// frames, restarts stateTime so the animation plays from its start, and clears fireReady
		// so update applies fire until it ends. An unarmed call is ignored.
		if (state == AimState.fireState) {
			if (fireReady) {

				if (fireReady) {
					computeAimPointAtAngle(posX, posY, 200, shootPos);
					aimPos[2] = shootPos[2];
				}

				stateTime = 0;
				fireReady = false;

				scoreTracker.onFireShot();

			}
			return;
		}

		if (state == AimState.arrowState) {
			arrowShots--;

			if (arrowShots < 0) {
				state = AimState.normalState;
			}
		}
		// a light shot is a single shot
		if (state == AimState.clearState) {
			state = AimState.normalState;
		}

		// The launched ball is a copy, so the held ball stays in slot 0 until the shift below.
		Ball b = ((Ball) balls.get(0)).copy();

		b.resetState();

		b.launch();

		computeAimPoint(b.getOriginX(), b.getOriginY(), b.getAngle(), b
				.getDistance(), aimPos);

		// Removes aimOffset, the amount the last updateTransforms added to the hold angle: 90
		// outside arrow and lighting states, 0 in them.
		aimPos[2] -= aimOffset;

		b.setFlightPoint(aimPos);
		flyingBalls.add(b);

		shotCount++;

		// Recoil starts at -6 and tweens to 0 in 0.1 s; each step goes through applyRecoil, and
		// ShotEndResetListener restores weapon1 at the end.
		recoil = -6;
		currentWeapon = weapon2;
		
		Tween.to(this, 5, 0.1F).ease(Linear.INOUT).target(0).setCallback(new ShotEndResetListener(this)).start(tweens);

		// Special balls score through onSpecialShot, all others through onShoot.
		if (!b.isSpecial()) {

			if (state == AimState.arrowState) {
				scoreTracker.onShoot();
			} else {
				if (state == AimState.fireState) {
					scoreTracker.onFireShot();
				} else {
					scoreTracker.onShoot();
				}
			}

		} else {
			scoreTracker.onSpecialShot();
		}

		// shift ball 1 to position 0 and create a new ball at position 1
		if (state != AimState.arrowState) {
			balls.set(0, (Ball) balls.get(1));
			balls.set(1, BallFactory.createBall(pickRandomBallType()));

			// recompute the aim point and tint the aim sprite and the frog
			Ball b2 = (Ball) balls.get(0);
			computeAimPoint(b2.getOriginX(), b2.getOriginY(), b2.getAngle(), b2
					.getDistance(), aimPos);

			aimSprite.setColor(((Ball) balls.get(0)).getColor());

			frogSprite.setColor(((Ball) balls.get(1)).getColor());
		} else {
			// Arrow shots leave the next ball in place and put a fresh type 0 ball in slot 0.
			balls.set(0, BallFactory.createBall(0));
			((Ball) balls.get(0)).setProp(MarbleType.ArrowBall, false, -1);
		}
		updateTransforms();

	}

	/**
	 * Arrow state holds the current ball 65 ahead with no offset, lighting state computes only
	 * lightPos, and other states hold it 30 ahead with offset 90; the next ball sits 10 behind.
	 */
	public void updateTransforms() {

		aimOffset = 0;

		if (state != AimState.arrowState) {
			if (state != AimState.lightingState) {
				computeAimPointAtAngle(posX, posY, 30, ballPos);
				aimOffset = 90;
			} else {
				computeAimPointAtAngle(posX, posY, 8, lightPos);
			}
		} else {
			computeAimPointAtAngle(posX, posY, 65, ballPos);
		}

		computeAimPointAtAngle(posX, posY, 200, shootPos);

		ballPos[2] += aimOffset;

		// current marble in front of the frog
		((Ball) balls.get(0)).setHoldPoint(ballPos);
		// next marble is visible behind the frog
		computeAimPointAtAngle(posX, posY, -10, ballPos);
		((Ball) balls.get(1)).setHoldPoint(ballPos);

		// The aim sprite turns by angle - 90, the true direction, because drawAim puts its origin
		// at its left middle.
		shootBg.setRotation(angle);
		currentWeapon.setRotation(angle);
		frogSprite.setRotation(angle);
		aimSprite.setRotation(angle - 90);

		// The aim sprite follows only a shooter that can move; otherwise it stays where loadAssets
		// put it.
		if (longAim || circles.size() > 1) {
			aimSprite.setPosition(posX, posY - aimSprite.getHeight() / 2);
		}

		// Runs last, so the hold points above use any shifted posX and posY before they snap back
		// to the origin.
		updateSprites();
	}

	public int getShotCount() {
		return shotCount;
	}

}
