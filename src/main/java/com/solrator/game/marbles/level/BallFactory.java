package com.solrator.game.marbles.level;

import com.solrator.game.marbles.balls.Ball;
import com.solrator.game.marbles.balls.MarbleType;
import com.solrator.game.marbles.effects.EffectManager;
import com.solrator.game.marbles.gameplay.tracking.ScoreTracker;
import com.solrator.game.marbles.happen.HappenScheduler;
import com.solrator.game.marbles.happen.HappenTarget;
import com.solrator.game.marbles.shooter.ShooterView;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

/**
 * One rail's chain. balls runs from the rail's start (index 0, the tail, where new balls enter) to
 * the head. Touching balls form segments: the tail's segment is driven along the rail and pushes
 * what it meets; a segment ahead of a gap stands still, or rolls back while its first ball's pull
 * is set (the balls either side of the gap match). A star first runs along the rail, then the
 * level starts.
 */
public class BallFactory implements HappenTarget {
	private static final float size = 2 * Ball.radius;
	private static final float closeSpeed = 240, sinkSpeed = 480, starSpeed = 1200, growRate = 8;
	private static final float bombRange = 100;
	// the shot last seen in flight, shared by the rails so that a miss is reported once
	private static Ball shot;

	final ArrayList<Ball> balls = new ArrayList<Ball>();
	private final MarblePath path;
	private final ShooterView shooter;
	private final ScoreTracker tracker;
	private final EffectManager effects;
	private final GameStateMachine world;
	private final ProgressCounter stats;
	private final Sprite star;
	private final ChoiceAdapter choice = new ChoiceAdapter(this);
	private final HappenScheduler happen = new HappenScheduler();
	private final Random random = new Random();
	private final float end;
	private final float[] tmp = new float[3];
	private float[] speeds = new float[64];
	private float starPos;
	private GameListener listener;

	public BallFactory(MarblePath path, ShooterView shooter, ScoreTracker tracker, EffectManager effects,
			GameStateMachine world, ProgressCounter stats, Sprite star) {
		this.path = path;
		this.shooter = shooter;
		this.tracker = tracker;
		this.effects = effects;
		this.world = world;
		this.stats = stats;
		this.star = star;
		end = path.getPointCount() - 2;
		happen.setTarget(this);
	}

	public static Ball createBall(int type) {
		return new Ball(type, 0);
	}

	public static void reset() {
		shot = null;
	}

	public void setListener(GameListener listener) {
		this.listener = listener;
	}

	public ProgressCounter getStats() {
		return stats;
	}

	public boolean hasBallType(int type) {
		for (Ball b : balls) {
			if (b.getType() == type) {
				return true;
			}
		}
		return false;
	}

	public int getBallCount() {
		return balls.size();
	}

	public int getBallType(int i) {
		return balls.get(i).getType();
	}

	public void update(float delta) {
		GameState state = world.getState();
		if (starPos <= end) {
			starPos += starSpeed * delta;
			if (starPos > end && state == GameState.TitleState) {
				world.setState(GameState.NormalState);
				tracker.onChainRollIn();
			}
		}
		if (state == GameState.GameOverState) {
			// the chain runs into the hole
			for (int i = balls.size() - 1; i >= 0; i--) {
				balls.get(i).pos += sinkSpeed * delta;
				if (balls.get(i).pos > end) {
					balls.remove(i);
				}
			}
			place();
			return;
		}
		if (!world.isPlaying()) {
			return;
		}
		happen.update(delta);
		if (!stats.isFull() && (balls.isEmpty() || balls.get(0).pos >= size)) {
			Ball b = createBall(random.nextInt(Ball.colorCount));
			b.activate();
			if (!balls.isEmpty() && balls.get(0).pos < 2 * size) {
				b.pos = balls.get(0).pos - size;
			}
			balls.add(0, b);
			stats.advance();
			shooter.refillBalls();
		}
		if (balls.isEmpty()) {
			// asked only once every rail is through, as a refusal would cancel a timed state
			for (BallFactory f : world.getListeners()) {
				if (!f.onGamePass()) {
					return;
				}
			}
			world.setState(GameState.GamePassState);
			tracker.onLevelCleared();
			return;
		}
		move(delta);
		place();
		if (!balls.isEmpty() && balls.get(balls.size() - 1).pos >= end) {
			world.setState(GameState.GameOverState);
			shooter.pause();
			tracker.onChainInHole();
		}
	}

	// A lane (MarblePath.getLane) moves getCount() path units every getEnd() seconds; a lane built
	// on Ball.radius takes the level's pace instead, one unit every Ball.moveStep seconds (26 to 32
	// units/s). Lane 4 rolls the first "initball" balls in, 0 is FastState, 2 BackState, 3 the
	// normal pace; past the rail's last fifth MarblePath answers lane 1 (22 units/s) whatever is
	// asked. SlowState halves the speed, PauseState stops and BackState always retreats.
	private float chainSpeed() {
		GameState state = world.getState();
		int selector = state == GameState.BackState ? 2 : state == GameState.FastState ? 0
				: stats.getProgress() < stats.getLimit() ? 4 : 3;
		PathSegment lane = path.getLane((int) balls.get(balls.size() - 1).pos, selector);
		float speed = lane.getCount() / (lane.getEnd() == Ball.radius ? Ball.moveStep : lane.getEnd());
		if (state == GameState.SlowState) {
			return speed / 2;
		}
		if (state == GameState.PauseState) {
			return 0;
		}
		return state == GameState.BackState ? -Math.abs(speed) : speed;
	}

	private void move(float delta) {
		int n = balls.size();
		if (speeds.length < n) {
			speeds = new float[2 * n];
		}
		float v = chainSpeed();
		for (int i = 0; i < n; i++) {
			Ball b = balls.get(i);
			if (i == 0 || touching(i)) {
				b.pull = 0;
			} else {
				v = b.pull > 0 ? -closeSpeed : 0;
			}
			speeds[i] = v;
		}
		Ball settled = null;
		for (int i = 0; i < n; i++) {
			Ball b = balls.get(i);
			b.pos += speeds[i] * delta;
			b.updateAnimation(delta);
			if (b.grow < 1) {
				b.grow = Math.min(1, b.grow + growRate * delta);
				if (b.grow == 1) {
					settled = b;
				}
			}
			// no ball overlaps the one behind it
			if (i > 0 && b.pos < balls.get(i - 1).pos + need(i)) {
				b.pos = balls.get(i - 1).pos + need(i);
			}
		}
		if (settled != null) {
			LinkedList<Ball> run = run(balls.indexOf(settled));
			if (run.size() >= 3) {
				remove(run, 0, false);
			}
		}
		// a rolled-back segment that meets the one behind it joins it; a run there is a combo
		for (int i = 1; i < balls.size(); i++) {
			Ball b = balls.get(i);
			if (b.pull > 0 && touching(i)) {
				int multiplier = b.pull;
				b.pull = 0;
				LinkedList<Ball> run = run(i);
				if (run.size() >= 3) {
					remove(run, multiplier, false);
					break;
				}
			}
		}
	}

	// puts the balls on their rail points; an inserted ball glides there from where it hit
	private void place() {
		for (Ball b : balls) {
			float[] p = path.getPoint((int) b.pos);
			tmp[0] = b.getX() + (p[0] - b.getX()) * b.grow;
			tmp[1] = b.getY() + (p[1] - b.getY()) * b.grow;
			tmp[2] = p[2];
			b.setCoordinates(tmp);
		}
	}

	private float need(int i) {
		return size * (balls.get(i - 1).grow + balls.get(i).grow) / 2;
	}

	private boolean touching(int i) {
		return balls.get(i).pos - balls.get(i - 1).pos <= need(i) + 1;
	}

	private boolean visible(Ball b) {
		return b.pos >= 0 && b.pos <= end && !path.isInHole((int) b.pos);
	}

	private static boolean matches(Ball a, Ball b) {
		return a.getType() == b.getType() || a.getProp() == MarbleType.UniversalBall
				|| b.getProp() == MarbleType.UniversalBall;
	}

	// the touching balls around k of k's colour (a universal ball takes a neighbour's)
	private LinkedList<Ball> run(int k) {
		Ball ref = balls.get(k);
		if (ref.getProp() == MarbleType.UniversalBall) {
			if (k > 0 && touching(k)) {
				ref = balls.get(k - 1);
			} else if (k + 1 < balls.size() && touching(k + 1)) {
				ref = balls.get(k + 1);
			}
		}
		int first = k, last = k;
		while (first > 0 && touching(first) && fits(balls.get(first - 1), ref)) {
			first--;
		}
		while (last + 1 < balls.size() && touching(last + 1) && fits(balls.get(last + 1), ref)) {
			last++;
		}
		return new LinkedList<Ball>(balls.subList(first, last + 1));
	}

	private static boolean fits(Ball b, Ball ref) {
		return b.getType() == ref.getType() || b.getProp() == MarbleType.UniversalBall;
	}

	private void remove(LinkedList<Ball> list, int multiplier, boolean clear) {
		for (int i = 0; i < list.size(); i++) {
			balls.remove(list.get(i));
			list.get(i).delay = i * .04f;
		}
		effects.onBallsMatched(list, multiplier, clear, choice);
		if (clear) {
			tracker.onSpecialClear();
		} else if (multiplier > 0) {
			tracker.onChainReaction();
		} else {
			tracker.onRunRemoved();
		}
		for (Ball b : list) {
			if (b.isSpecial()) {
				trigger(b);
			}
		}
	}

	// the effect of a removed special ball
	private void trigger(Ball b) {
		switch (b.getProp()) {
		case SlowBall:
			timed(GameState.SlowState, b);
			break;
		case BackBall:
			timed(GameState.BackState, b);
			break;
		case PauseBall:
			timed(GameState.PauseState, b);
			break;
		case ArrowBall:
			shooter.shootArrow();
			break;
		case FireBall:
			shooter.shootFire();
			break;
		case LightBall:
			shooter.shootLight();
			break;
		case AimBall:
			shooter.flash();
			break;
		case CoinBall:
			effects.onPointsGained(100, b.getX(), b.getY());
			tracker.onCoin();
			return;
		case BombBall:
			tracker.onBomb();
			world.broadcast(b);
			return;
		default:
			return;
		}
		tracker.onSpecialEffect();
	}

	private void timed(GameState state, Ball b) {
		world.setState(state);
		effects.onBallState(state, b);
	}

	/**
	 * Broadcast of a bomb that went off: the balls near it go.
	 */
	public void onBall(Ball bomb) {
		LinkedList<Ball> near = new LinkedList<Ball>();
		for (Ball b : balls) {
			float dx = b.getX() - bomb.getX(), dy = b.getY() - bomb.getY();
			if (visible(b) && dx * dx + dy * dy < bombRange * bombRange) {
				near.add(b);
			}
		}
		if (!near.isEmpty()) {
			remove(near, 0, true);
		}
	}

	/**
	 * Called after the shooter's flying ball moved: a ball that meets a visible chain ball is
	 * inserted there (an arrow takes that ball, a light ball every one of its colour).
	 */
	public boolean checkHit(float dt) {
		Ball b = shooter.getFlyingBall();
		if (b != shot) {
			if (shot != null && (shot.getX() < 0 || shot.getX() > 480 || shot.getY() < 0
					|| shot.getY() > 800)) {
				effects.onMiss(1);
			}
			shot = b;
		}
		if (b == null) {
			return false;
		}
		for (int i = 0; i < balls.size(); i++) {
			Ball c = balls.get(i);
			float dx = b.getCenterX() - c.getX(), dy = b.getCenterY() - c.getY();
			if (!visible(c) || dx * dx + dy * dy >= size * size) {
				continue;
			}
			b.activate();
			MarbleType prop = b.getProp();
			if (prop == MarbleType.ArrowBall || prop == MarbleType.LightBall) {
				LinkedList<Ball> hit = new LinkedList<Ball>();
				for (Ball d : balls) {
					if (d == c || prop == MarbleType.LightBall && d.getType() == c.getType() && visible(d)) {
						hit.add(d);
					}
				}
				remove(hit, 0, true);
			} else {
				insert(b, i);
			}
			return true;
		}
		return false;
	}

	// b goes in ahead of or behind the hit ball c, on the side it is nearer, and grows to push
	// the balls in front of it forward
	private void insert(Ball b, int i) {
		Ball c = balls.get(i);
		float[] ahead = path.getPoint((int) (c.pos + Ball.radius));
		float[] behind = path.getPoint((int) (c.pos - Ball.radius));
		float ax = ahead[0] - b.getX(), ay = ahead[1] - b.getY();
		float bx = behind[0] - b.getX(), by = behind[1] - b.getY();
		boolean front = ax * ax + ay * ay < bx * bx + by * by;
		b.pos = c.pos + (front ? Ball.radius : -Ball.radius);
		b.grow = 0;
		balls.add(front ? i + 1 : i, b);
		tracker.onBallInserted();
	}

	/**
	 * While the shooter's fire burns, every visible ball in its beam goes.
	 */
	public void applyFire() {
		LinkedList<Ball> burnt = new LinkedList<Ball>();
		for (Ball b : balls) {
			if (visible(b) && shooter.isAimedAt(b)) {
				burnt.add(b);
			}
		}
		if (!burnt.isEmpty()) {
			remove(burnt, 0, true);
		}
	}

	/**
	 * After a blast (ChoiceAdapter): each gap between from and to (null: any) whose two sides
	 * match starts rolling back; a run it closes scores with multiplier choice + 1.
	 */
	void applyChoice(Ball from, Ball to, int choice) {
		for (int i = 1; i < balls.size(); i++) {
			Ball a = balls.get(i - 1), b = balls.get(i);
			if ((from == null || from == a) && (to == null || to == b) && b.pull == 0 && !touching(i)
					&& matches(a, b)) {
				b.pull = choice + 1;
				tracker.onGapClosing();
			}
		}
	}

	/**
	 * Keeps the shooter's colours among those on the rails.
	 */
	void refresh() {
		shooter.refillBalls();
	}

	/**
	 * Balls of the hole's margin (MarblePath.isInHole) draw in pass 1, under the stage's back layer;
	 * the others in pass 2. layer is the ball type its batch draws.
	 */
	public void draw(SpriteBatch batch, int pass, int layer, float delta) {
		for (Ball b : balls) {
			if (b.getType() == layer && b.pos >= 0 && b.pos <= end
					&& path.isInHole((int) b.pos) == (pass == 1)) {
				b.draw(batch, delta);
			}
		}
		if (pass == 2 && layer == 0 && starPos <= end) {
			float[] p = path.getPoint((int) starPos);
			star.setCenter(p[0], p[1]);
			star.draw(batch);
		}
	}

	public boolean onGamePass() {
		return stats.isFull() && balls.isEmpty();
	}

	public boolean onSuccess() {
		return onGamePass();
	}

	public void resetBall() {
		balls.clear();
		stats.setProgress(0);
		starPos = 0;
	}

	public void release() {
		balls.clear();
	}

	// HappenScheduler: a ball among the range foremost plain visible ones takes the prop for life
	// seconds

	public void slowHappen(int life, int range) {
		special(MarbleType.SlowBall, life, range);
	}

	public void pauseHappen(int life, int range) {
		special(MarbleType.PauseBall, life, range);
	}

	public void backHappen(int life, int range) {
		special(MarbleType.BackBall, life, range);
	}

	public void universalHappen(int life, int range) {
		special(MarbleType.UniversalBall, life, range);
	}

	public void arrowHappen(int life, int range) {
		special(MarbleType.ArrowBall, life, range);
	}

	public void bombHappen(int life, int range) {
		special(MarbleType.BombBall, life, range);
	}

	public void lightbombHappen(int life, int range) {
		special(MarbleType.FireBall, life, range);
	}

	public void lightBallHappen(int life, int range) {
		special(MarbleType.LightBall, life, range);
	}

	public void aimHappen(int life, int range) {
		special(MarbleType.AimBall, life, range);
	}

	public void coinHappen(int life, int range) {
		special(MarbleType.CoinBall, life, range);
	}

	private void special(MarbleType prop, int life, int range) {
		ArrayList<Ball> plain = new ArrayList<Ball>();
		for (int i = balls.size() - 1; i >= 0 && plain.size() < range; i--) {
			if (visible(balls.get(i)) && !balls.get(i).isSpecial()) {
				plain.add(balls.get(i));
			}
		}
		if (plain.isEmpty()) {
			return;
		}
		Ball b = plain.get(random.nextInt(plain.size()));
		b.setProp(prop, true, life);
		if (prop.icon >= 0) {
			effects.showIcon(b, prop.icon);
		}
	}
}
