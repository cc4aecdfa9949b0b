/*
 * Gameplay tests for single story levels, each driving the real game screen. play opens the level
 * by name, then started reaches the first rail's BallFactory, the shooter and the scheduler
 * through reflection. started marks the level's ball supply as used up, so no new balls enter and
 * clearing the rail can win. Tests then build a chain, shoot, and check the colours left with
 * types() along with the static ScoreKeeper's score or combo. Settings and ScoreKeeper are shared
 * statics, so saved level data and score carry over between steps within a test.
 */
package com.solrator.game.marbles.level;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.SnapshotArray;
import com.solrator.game.marbles.Peek;
import com.solrator.game.marbles.balls.Ball;
import com.solrator.game.marbles.balls.MarbleType;
import com.solrator.game.marbles.core.Alignment;
import com.solrator.game.marbles.core.ComboEffect;
import com.solrator.game.marbles.core.MusicPlayer;
import com.solrator.game.marbles.core.Settings;
import com.solrator.game.marbles.core.UiButton;
import com.solrator.game.marbles.core.UiStage;
import com.solrator.game.marbles.happen.HappenScheduler;
import com.solrator.game.marbles.host.Host;
import com.solrator.game.marbles.hud.ScoreKeeper;
import com.solrator.game.marbles.screens.GameScreen;
import com.solrator.game.marbles.screens.LevelSelectScreen;
import com.solrator.game.marbles.screens.MainMenuScreen;
import com.solrator.game.marbles.screens.WinScreen;
import com.solrator.game.marbles.shooter.ShooterView;
import com.solrator.game.marbles.stage.GameStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Plays story levels through MainActivity. Once the star has run, the test sets the chain: it
 * clears it, lays balls of chosen colours touching from a rail position, stops more from entering
 * and gives the shooter the ball to fire; shots are taps at a chain ball's place.
 */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
	/**
	 * These fields are set by play and started. After a restart or a new level, started is called
	 * again so they point at the new objects.
	 */
	Host host;
	GameScreen screen;
	GameStateMachine world;
	BallFactory factory;
	ShooterView shooter;

	void play(int level) {
		host = new Host();
		assertTrue(host.waitFor(MainMenuScreen.class, 30));
		// Opens the story level directly, skipping the menu taps.
		host.game().openStoryLevel("story", level);
		assertTrue(host.waitFor(GameScreen.class, 20));
		screen = (GameScreen) host.screen();
		started();
	}

	// waits for the star's run, then leaves the rail empty, full and free of chance specials
	void started() {
		world = Peek.field(screen, "world");
		// Polls at most 100 times, 0.05 s apart, giving up to 5 s for BallFactory.update to leave
		// TitleState once the star has passed the rail's end.
		for (int i = 0; i < 100 && world.getState() == GameState.TitleState; i++) {
			host.seconds(0.05f);
		}
		assertEquals(GameState.NormalState, world.getState());
		// Only the first rail is driven. Levels with two rails have a second factory in the
		// listener list.
		factory = world.getListeners().get(0);
		shooter = Peek.field(screen, "shooter");
		Arrays.fill((int[]) Peek.field(Peek.field(factory, "happen"), "randomValues"), 999);
		// Progress at capacity makes stats.isFull() true, so BallFactory.update adds no balls at
		// the tail, and onGamePass can succeed once the rail is empty.
		factory.getStats().setProgress(factory.getStats().getCapacity());
		factory.balls.clear();
	}

	// touching balls of the given colours from pos (tail) on, placed on the rail by a frame
	Ball[] chain(float pos, int... types) {
		factory.balls.clear();
		Ball[] chain = new Ball[types.length];
		for (int i = 0; i < types.length; i++) {
			chain[i] = BallFactory.createBall(types[i]);
			chain[i].activate();
			// Balls are placed 36 units apart, the spacing between grown balls that aShotGoesIn
			// checks.
			chain[i].pos = pos + 36 * i;
			factory.balls.add(chain[i]);
		}
		// A short frame runs place(), giving the balls the screen coordinates that shoot aims at.
		host.seconds(0.02f);
		return chain;
	}

	// fires a ball of the type at a chain ball, or between two (where it then goes in)
	void shoot(int type, float wait, Ball... at) {
		ArrayList<Ball> held = Peek.field(shooter, "balls");
		// Both held balls get the type, so the ball fired is of that colour.
		held.set(0, BallFactory.createBall(type));
		held.set(1, BallFactory.createBall(type));
		// Averages the targets' positions. One target is aimed at directly; two give their
		// midpoint, for example x 100 and 136 give 118, so the shot lands between them.
		float x = 0, y = 0;
		for (Ball b : at) {
			x += b.getX() / at.length;
			y += b.getY() / at.length;
		}
		host.tap(x, y);
		host.seconds(wait);
	}

	/**
	 * Colours in rail order, from the tail to the head.
	 */
	int[] types() {
		int[] types = new int[factory.balls.size()];
		for (int i = 0; i < types.length; i++) {
			types[i] = factory.balls.get(i).getType();
		}
		return types;
	}

	/**
	 * The named overlay's stage, to compare with the current input processor.
	 */
	Object overlay(String name) {
		return Peek.field(Peek.field(screen, name), "stage");
	}

	@Test
	public void aShotCompletingARunScoresAndShortensTheChain() {
		play(1);
		// Shooting a 0 at b[1] makes a run of three 0s, which goes for 30 points and leaves 1 and
		// 2.
		Ball[] b = chain(1150, 1, 0, 0, 2);
		shoot(0, 1, b[1]);
		assertEquals(30, ScoreKeeper.getScore());
		assertArrayEquals(new int[] { 1, 2 }, types());
	}

	@Test
	public void aShotLeavingTheViewIsAMissThatResetsTheCombo() {
		play(1);
		Ball[] b = chain(1150, 1, 0, 0, 2, 3);
		// The first removal sets the combo to 1.
		shoot(0, 1, b[1]);
		assertEquals(1, ScoreKeeper.getCombo());
		ArrayList<Ball> held = Peek.field(shooter, "balls");
		held.set(0, BallFactory.createBall(3));
		// The tap is the target mirrored through the shooter, so the ball flies away from the
		// chain and leaves the view. checkHit then reports a miss and the combo drops to 0, while
		// the chain stays 1, 2, 3.
		host.tap(2 * shooter.getX() - b[2].getX(), 2 * shooter.getY() - b[2].getY());
		host.seconds(2);
		assertEquals(0, ScoreKeeper.getCombo());
		assertArrayEquals(new int[] { 1, 2, 3 }, types());
	}

	@Test
	public void touchingTheShooterAndReleasingOnItSwapsItsBalls() {
		play(1);
		chain(1150, 0, 1);
		ArrayList<Ball> held = Peek.field(shooter, "balls");
		Ball current = BallFactory.createBall(0), next = BallFactory.createBall(1);
		held.set(0, current);
		held.set(1, next);
		// Releasing on the shooter swaps its two balls and fires nothing.
		host.tap(shooter.getX(), shooter.getY());
		assertSame(next, held.get(0));
		assertSame(current, held.get(1));
		assertEquals(0, shooter.getShotCount());
	}

	@Test
	public void withTwoCirclesATouchOnTheOtherMovesTheShooterThere() {
		play(8);
		chain(100, 0);
		host.seconds(4);
		host.tap(350, 400);
		host.seconds(0.5f);
		// On level 8 a touch on the other circle moves the shooter there without a shot.
		assertEquals(350, shooter.getX(), 0.01f);
		assertEquals(0, shooter.getShotCount());
	}

	@Test
	public void withLongAimTheShooterSlidesAlongItsRail() {
		play(6);
		chain(100, 0);
		host.seconds(4);
		host.tap(300, 500);
		// On level 6 x follows the tap while y stays on the rail at 80.
		assertEquals(300, shooter.getX(), 0.01f);
		assertEquals(80, shooter.getY(), 0.01f);
	}

	@Test
	public void theHeadReachingTheRailsEndLosesWithTheFailOverlay() {
		play(1);
		// A chain starting at 1600 lies close enough to the end for the head to reach it within 2
		// s. The 70 points are there to check the fail overlay's label.
		chain(1600, 1);
		ScoreKeeper.addPoints(70);
		host.seconds(2);
		assertEquals(GameState.GameOverState, world.getState());
		assertEquals("gameover", Peek.field(screen, "state").toString());
		assertSame(overlay("failScreen"), Gdx.input.getInputProcessor());
		assertEquals("70", Peek.field(Peek.field(Peek.field(screen, "failScreen"), "scoreLabel"), "text"));

		// Retry on the fail overlay resets the score. After the star's run, balls enter again
		// because progress was reset.
		host.tap(294, 316);
		assertEquals("gaming", Peek.field(screen, "state").toString());
		assertEquals(0, ScoreKeeper.getScore());
		host.seconds(3);
		assertEquals(GameState.NormalState, world.getState());
		assertFalse(factory.balls.isEmpty());

		// started re-grabs the level's objects and empties the rail again; the tap at (186, 316)
		// then leaves to level select.
		started();
		chain(1600, 1);
		host.seconds(2);
		host.tap(186, 316);
		host.seconds(1);
		assertTrue(host.screen() instanceof LevelSelectScreen);
	}

	@Test
	public void clearingTheRailWinsSavesScoreAndStarsAndNextPlaysTheNextLevel() {
		play(3);
		int[] story = Settings.getInstance().getLevelData("story");
		assertEquals(-1, story[3]);
		// A 0 shot at the tail of 0, 0 clears the whole rail for 30 points, and with the supply
		// used up the level passes.
		Ball[] b = chain(1150, 0, 0);
		shoot(0, 2, b[0]);
		assertEquals(GameState.GamePassState, world.getState());
		assertEquals("pass", Peek.field(screen, "state").toString());
		assertSame(overlay("winScreen"), Gdx.input.getInputProcessor());
		int stars = Peek.field(Peek.field(screen, "winScreen"), "starCount");
		// Level 3's score is saved at story index 2, and the entry after it changes from -1 to 0.
		assertEquals(30, story[2]);
		assertEquals(stars, Settings.getInstance().getLevelData("levelStar")[2]);
		assertEquals(0, story[3]);
		host.seconds(1);
		UiStage win = Peek.field(Peek.field(screen, "winScreen"), "stage");
		// After a second each rating star button has reached its target height.
		for (UiButton star : win.getButtons(stars)) {
			assertEquals(star.getTargetY(), star.getY(), 0.01f);
		}

		BallFactory old = factory;
		// Next keeps the same screen but builds a new factory, and the new stage's world becomes
		// input processor 1.
		host.tap(340, 316);
		assertSame(screen, host.screen());
		assertEquals(4, (int) Peek.field(screen, "currentLevel"));
		host.seconds(3);
		assertEquals(GameState.NormalState, world.getState());
		assertNotSame(old, world.getListeners().get(0));
		assertFalse(world.getListeners().get(0).balls.isEmpty());
		InputMultiplexer input = Peek.field(screen, "inputMultiplexer");
		assertSame(((GameStage) Peek.field(screen, "stage")).getWorld(), input.getProcessors().get(1));
	}

	@Test
	public void beatingTheBestOfAnEarlierLevelKeepsTheNextLevelsScoreAndStars() {
		play(3);
		// Presets level 4's saved score and stars. Winning level 3 writes index 2 only, so index 3
		// keeps 500 and 2.
		Settings.getInstance().setLevelValue("story", 3, 500);
		Settings.getInstance().setLevelValue("levelStar", 3, 2);
		Ball[] b = chain(1150, 0, 0);
		shoot(0, 2, b[0]);
		assertEquals(30, Settings.getInstance().getLevelData("story")[2]);
		assertEquals(500, Settings.getInstance().getLevelData("story")[3]);
		assertEquals(2, Settings.getInstance().getLevelData("levelStar")[3]);
	}

	@Test
	public void aNewLevelReleasesTheGraphicsOfTheLastOne() {
		play(1);
		// The number of managed shader programs must be the same after nextLevel and after a new
		// GameScreen, so graphics are not piling up.
		int shaders = ShaderProgram.getNumManagedShaderPrograms();
		screen.nextLevel();
		host.seconds(1);
		assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
		host.game().openStoryLevel("story", 1);
		assertTrue(host.waitFor(GameScreen.class, 20) && host.screen() != screen);
		assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
	}

	@Test
	public void thePauseOverlaysButtonsResumeToggleRestartAndLeave() {
		play(1);
		chain(200, 1);
		Settings.getInstance().setMusicOn(true);
		Settings.getInstance().setSoundOn(true);
		Object pause = overlay("pauseScreen"), game = Peek.field(screen, "inputMultiplexer");
		// (448, 772) opens pause and (240, 518) resumes. Input moves to the overlay's stage and
		// back to the game's multiplexer.
		host.tap(448, 772);
		assertEquals("pause", Peek.field(screen, "state").toString());
		assertSame(pause, Gdx.input.getInputProcessor());
		host.tap(240, 518);
		assertEquals("gaming", Peek.field(screen, "state").toString());
		assertSame(game, Gdx.input.getInputProcessor());

		host.tap(448, 772);
		// (172, 276) toggles music and (308, 276) toggles sound. Each is tapped twice to end where
		// it started.
		host.tap(172, 276);
		assertFalse(Settings.getInstance().isMusicOn());
		host.tap(172, 276);
		assertTrue(Settings.getInstance().isMusicOn());
		host.tap(308, 276);
		assertFalse(Settings.getInstance().isSoundOn());
		host.tap(308, 276);
		assertTrue(Settings.getInstance().isSoundOn());
		// Restart keeps the screen playing but returns the rails to the star's run with progress
		// 0.
		host.tap(240, 448);
		assertEquals("gaming", Peek.field(screen, "state").toString());
		assertEquals(GameState.TitleState, world.getState());
		assertEquals(0, factory.getStats().getProgress());

		started();
		chain(200, 1);
		host.tap(448, 772);
		// Leave goes back to level select.
		host.tap(240, 378);
		host.seconds(1);
		assertTrue(host.screen() instanceof LevelSelectScreen);
	}

	@Test
	public void aShotGoesInWhereItMeetsTheChainAndTheChainMakesRoom() {
		play(1);
		Ball[] b = chain(1150, 1, 2, 3, 1, 2);
		// Aimed between b[3] and b[4], the 0 goes in between them with no run of three. A second
		// later each neighbouring pair is 36 apart, within 1.
		shoot(0, 1, b[3], b[4]);
		assertArrayEquals(new int[] { 1, 2, 3, 1, 0, 2 }, types());
		for (int i = 1; i < b.length; i++) {
			assertEquals(36, factory.balls.get(i).pos - factory.balls.get(i - 1).pos, 1);
		}
	}

	@Test
	public void runsGoAtTheTailAndAtTheHead() {
		play(1);
		Ball[] b = chain(1150, 0, 0, 1, 2, 2);
		// A run at the tail goes first; then a 2 at the head completes 2, 2, 2 and leaves only the
		// 1.
		shoot(0, 1, b[0]);
		assertArrayEquals(new int[] { 1, 2, 2 }, types());
		shoot(2, 1, b[4]);
		assertArrayEquals(new int[] { 1 }, types());
	}

	@Test
	public void matchingSidesOfAGapRollTheFrontBackAndTheRunSoMadeGoesAsACombo() {
		play(1);
		Ball[] b = chain(1000, 3, 1, 0, 0, 1, 1, 2);
		float head = b[6].pos;
		// Removing 0, 0, 0 (30 points) leaves a gap between a 1 and 1, 1, 2. The front part rolls
		// back, and the 1, 1, 1 it closes goes as a combo for 60 more, so the head ends behind
		// where it started.
		shoot(0, 3, b[2]);
		assertArrayEquals(new int[] { 3, 2 }, types());
		assertTrue(b[6].pos < head);
		assertEquals(30 + 60, ScoreKeeper.getScore());
		// sides that don't match: the front part stands
		head = b[6].pos;
		host.seconds(0.5f);
		assertEquals(head, b[6].pos, 0);
	}

	Ball[] special(MarbleType prop) {
		Ball[] b = chain(1150, 1, 0, 0, 2);
		// b[1] carries the prop. Shooting a 0 at b[2] completes 0, 0, 0, and its removal runs
		// BallFactory.trigger for b[1].
		b[1].setProp(prop, false, -1);
		shoot(0, 1, b[2]);
		return b;
	}

	@Test
	public void slowBackAndPauseBallsSetTheirStateForItsTime() {
		play(1);
		special(MarbleType.SlowBall);
		assertEquals(GameState.SlowState, world.getState());
		// The state's timer reads about 5 s, within 1.
		assertEquals(5, (float) Peek.field(world, "timer"), 1);
		special(MarbleType.BackBall);
		assertEquals(GameState.BackState, world.getState());
		special(MarbleType.PauseBall);
		assertEquals(GameState.PauseState, world.getState());
		assertEquals(5, (float) Peek.field(world, "timer"), 1);
		// Once the time runs out the world returns to NormalState.
		host.seconds(5);
		assertEquals(GameState.NormalState, world.getState());

		// the scheduler's chance special marks a chain ball and shows its icon over it
		Ball[] b = chain(1150, 1, 2);
		((HappenScheduler) Peek.field(factory, "happen")).fire("slowHappen", 30, 26);
		// special picks among the plain visible balls at random, so either ball may carry the
		// prop.
		host.seconds(0.5f);
		assertEquals(MarbleType.SlowBall, (b[0].isSpecial() ? b[0] : b[1]).getProp());
	}

	@Test
	public void aTimedStateRunsOutWhileOneRailIsClearAndTheOtherRolls() {
		play(5);
		// rail 1 is clear and has let all its balls in; rail 2 still rolls
		assertEquals(2, world.getListeners().size());
		// On level 5 the first rail is empty while the second still rolls. The timed state must
		// still end within 6 s.
		world.setState(GameState.SlowState);
		host.seconds(6);
		assertEquals(GameState.NormalState, world.getState());
	}

	@Test
	public void aimFlashesAndLightArrowAndFireBallsArmTheShooter() {
		play(1);
		special(MarbleType.AimBall);
		// Light puts the shooter in clearState until a ball is fired, and that shot returns it to
		// normalState.
		assertTrue((float) Peek.field(shooter, "flashTime") > 0);
		special(MarbleType.LightBall);
		assertEquals("clearState", Peek.field(shooter, "state").toString());
		shoot(3, 1, factory.balls.get(0));
		assertEquals("normalState", Peek.field(shooter, "state").toString());
		special(MarbleType.ArrowBall);
		assertEquals("arrowState", Peek.field(shooter, "state").toString());
		special(MarbleType.FireBall);
		assertEquals("fireState", Peek.field(shooter, "state").toString());
		// aimed just below -x, the beam takes a ball just above it, across atan2's seam
		((float[]) Peek.field(shooter, "aimPos"))[2] = -89;
		// A ball 100 to the left of the shooter and 2 above it.
		Ball ahead = BallFactory.createBall(0);
		ahead.setX(shooter.getX() - 100);
		ahead.setY(shooter.getY() + 2);
		assertTrue(shooter.isAimedAt(ahead));
	}

	@Test
	public void coinAddsPointsUniversalMatchesAnyColourBombTakesTheBallsNearIt() {
		play(1);
		special(MarbleType.CoinBall);
		// The coin adds 100 to the run's 30. Its text is the first effect on layer 2 and shows its
		// icon aligned TOP_BOTTOM.
		assertEquals(30 + 100, ScoreKeeper.getScore());
		SnapshotArray<?> texts = Peek.field(MusicPlayer.getLayer(2), "effects");
		ComboEffect text = (ComboEffect) texts.first();
		assertEquals(Alignment.TOP_BOTTOM, Peek.field(Peek.field(text, "font"), "iconAlignment"));

		Ball[] b = chain(1150, 1, 0, 2, 3);
		b[2].setProp(MarbleType.UniversalBall, false, -1);
		// The universal b[2] counts as a 0, so 0, 0, U goes and leaves 1 and 3.
		shoot(0, 1, b[1]);
		assertArrayEquals(new int[] { 1, 3 }, types());

		b = chain(1150, 1, 3, 0, 0, 2);
		// b[0] is moved back to 1000, outside bombRange. Only the 3 and the 2 near the bomb go
		// with the run, leaving 1.
		b[0].pos = 1000;
		b[3].setProp(MarbleType.BombBall, false, -1);
		shoot(0, 1, b[3], b[4]);
		assertArrayEquals(new int[] { 1 }, types());
	}

	@Test
	public void aCoinTextLeftByAQuitLevelDoesNotHoldBackTheNextLevelsFailOverlay() {
		play(1);
		// Leaves the level while the coin text is still showing, then checks that the next level's
		// loss still brings up the fail overlay.
		special(MarbleType.CoinBall);
		host.tap(448, 772);
		host.tap(240, 378);
		host.seconds(1);
		assertTrue(host.screen() instanceof LevelSelectScreen);
		host.tap(80, 625);
		assertTrue(host.waitFor(GameScreen.class, 20));
		screen = (GameScreen) host.screen();
		started();
		chain(1600, 1);
		host.seconds(2);
		assertEquals(GameState.GameOverState, world.getState());
		assertEquals("gameover", Peek.field(screen, "state").toString());
		assertSame(overlay("failScreen"), Gdx.input.getInputProcessor());
	}

	@Test
	public void theWinRatesOneTwoOrThreeStarsByScoreAndMoves() {
		play(1);
		WinScreen win = Peek.field(screen, "winScreen");
		// score, moves, maxMoves, level, stars
		int[][] cases = { { 3800, 40, 50, 36, 3 }, { 1900, 40, 50, 36, 2 }, { 1900, 100, 50, 36, 1 } };
		for (int[] c : cases) {
			ScoreKeeper.reset();
			ScoreKeeper.addPoints(c[0]);
			win.setMoves(c[1]);
			win.setMaxMoves(c[2]);
			win.setLevelIndex(c[3]);
			win.spawnEffects();
			assertEquals(c[4], (int) Peek.field(win, "starCount"));
		}
	}

	@Test
	public void nextAfterTheLastLevelStaysOnIt() {
		play(72);
		// Level 72 is the last one, so next keeps the same screen and level number.
		screen.nextLevel();
		host.seconds(1);
		assertSame(screen, host.screen());
		assertEquals(72, (int) Peek.field(screen, "currentLevel"));
	}
}
