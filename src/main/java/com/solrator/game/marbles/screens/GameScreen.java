/*
 * Runs one play session. Each level load builds a shooter, a GameStage and one BallFactory per
 * rail, and all of them share one GameStateMachine. While playing, render() advances these parts
 * every frame and sums the factories' progress into the HUD meter. It switches to the fail or win
 * overlay once the machine reports game over or pass and the floating texts have finished. The
 * overlays call back through continueGame, restartLevel, nextLevel and goToMenu, which reset state
 * and hand input back through show(). initScreens must run before render or dispose, because both
 * use the overlays without a null check.
 */
package com.solrator.game.marbles.screens;

import com.solrator.game.marbles.MarblesGame;
import com.solrator.game.marbles.core.AppContext;
import com.solrator.game.marbles.core.Assets;
import com.solrator.game.marbles.core.DigitFont;
import com.solrator.game.marbles.core.MusicPlayer;
import com.solrator.game.marbles.core.ProgressBar;
import com.solrator.game.marbles.core.UiButton;
import com.solrator.game.marbles.balls.Ball;
import com.solrator.game.marbles.effects.EffectManager;
import com.solrator.game.marbles.level2.LevelLoader;
import com.solrator.game.marbles.level.BallFactory;
import com.solrator.game.marbles.level.GameListener;
import com.solrator.game.marbles.level.GameState;
import com.solrator.game.marbles.level.GameStateMachine;
import com.solrator.game.marbles.level.MarblePath;
import com.solrator.game.marbles.hud.FloatingTextManager;
import com.solrator.game.marbles.hud.ScoreKeeper;
import com.solrator.game.marbles.shooter.ShooterView;
import com.solrator.game.marbles.stage.GameStage;
import com.solrator.game.marbles.gameplay.tracking.ScoreTracker;
import com.solrator.game.marbles.mui.AdManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/**
 * Main play screen. It runs the shooter, the marble rails and the HUD. It also hosts the
 * pause, fail and win overlays, chosen by state.
 */
public class GameScreen implements GameListener, Screen {
    /**
     * Set from the level assets in the constructor and handed to FloatingTextManager. Because it
     * is static, each new GameScreen overwrites it.
     */
    public static BitmapFont finishFont;

    private LevelLoader levelLoader;
    private GameStage stage;
    private String levelKey;
    private FailScreen failScreen;
    private WinScreen winScreen;
    private PauseScreen pauseScreen;
    /**
     * Added to the multiplexer ahead of the stage's world. Its touchDown always returns false, so
     * every touch also reaches the stage.
     */
    private final InputProcessor inputHandler = new GameTouchListener(this);
    /**
     * Each BallFactory draws into each of these six batches by index, once in each of the two draw
     * passes per frame.
     */
    private SpriteBatch[] batches = new SpriteBatch[6];
    private GameStateMachine world = new GameStateMachine();
    private ScreenState state = ScreenState.gaming;
    /**
     * Sum of the capacities of every rail's BallFactory. It sets the progress meter's maximum and
     * is passed to WinScreen as maxMoves.
     */
    private int targetCount = 0;
    /**
     * World of the level this screen was created for. nextLevel reuses this screen only while the
     * next level stays in that world.
     */
    private int startWorld = 0;
    /**
     * Reset to zero and summed again on every playing frame.
     */
    private int frameProgress = 0;
    private ScreenNavigator navigator;
    private Assets sharedAssets;
    private Assets levelAssets;
    private SpriteBatch hudBatch;
    Camera camera;
    DigitFont levelLabel;
    DigitFont scoreLabel;
    private UiButton topBar;
    private UiButton progressBar;
    private ProgressBar progressMeter;
    UiButton pauseButton;
    private ScoreTracker scoring;
    private EffectManager effects;
    private InputMultiplexer inputMultiplexer;
    private int currentLevel;
    ShooterView shooter;
    /**
     * Written by GameTouchListener on touchDown and read on drag and release, to tell a touch that
     * began on the shooter from an aiming touch.
     */
    boolean touchOnShooter;

    public GameScreen(ScreenNavigator navigator, Assets assetsGame, Assets assetsShared, int lvl) {
        this.navigator = navigator;
        sharedAssets = assetsShared;
        camera = AppContext.getInstance().getCamera();
        startWorld = LevelLoader.worldOf(lvl);
        for (int i = 0; i < 6; i++) {
            batches[i] = new SpriteBatch(100);
            batches[i].setProjectionMatrix(camera.combined);
        }
        // create our array of sprite batch
        inputMultiplexer = new InputMultiplexer();
        levelAssets = assetsGame;
        levelLabel = levelAssets.getDigitFont("LevelNumber");
        scoreLabel = levelAssets.getDigitFont("ScoreNumber");

        hudBatch = new SpriteBatch(100);

        topBar = new UiButton(assetsGame.findSprite("stage", "top1"));
        topBar.setPosition(0, 752);

        progressBar = new UiButton(assetsGame.findSprite("stage", "progress3"));
        progressBar.setPosition(205, 760);
        progressMeter = new ProgressBar(assetsGame.findSprite("stage", "progress2"), assetsGame.findSprite("stage", "progress1"));
        pauseButton = new UiButton(assetsGame.findSprite("stage", "pause1"));
        UiButton buttonMirror = new UiButton(assetsGame.findSprite("stage", "pause1"));
        pauseButton.setPressedState(buttonMirror);
        pauseButton.setUpName("pause1");
        pauseButton.setDownName("pause1");
        pauseButton.setPosition(424, 748);

        progressMeter.setPosition(205, 760);
        finishFont = assetsGame.getFont("FinishFont");
        // One tracker is shared by the shooter, every BallFactory, Ball's static field and
        // WinScreen, so all score events land in the same object.
        scoring = new MenuCallbacks();
        effects = new EffectManager(sharedAssets);
        currentLevel = lvl;
        // This must run before stage is used below, because loadLevel creates it.
        loadLevel(lvl);
        // Ball.scoreTracker is static, so the most recently built GameScreen sets it for every
        // ball.
        Ball.scoreTracker = scoring;
        inputMultiplexer.addProcessor(inputHandler);
        // The stage exists only after loadLevel, so its world is added here. nextLevel replaces
        // both processors after it rebuilds the stage.
        inputMultiplexer.addProcessor(stage.getWorld());
        FloatingTextManager.getInstance().init(finishFont);
        scoreLabel.setPosition(118, 755);
        levelLabel.setPosition(36, 755);
    }

    /**
     * GameTouchListener calls this when a touch is released over the pause button. Unlike pause(),
     * it does not check the current state first.
     */
    final void pauseGame() {
        state = ScreenState.pause;
        pauseScreen.show();
    }

    @Override
    public void continueGame() {
        // show() hands input back to the multiplexer, which the pause overlay had taken, and
        // restarts music.
        state = ScreenState.gaming;
        show();
    }

    /**
     * Picks the ball colour count from the level before anything is built. Levels 1 to 6 use 4
     * colours, 7 to 15 use 5, and 16 and above use 6, so level 10 gets 5.
     */
    public void loadLevel(int lvl) {
        if (lvl > 6) {
            if (lvl > 15) {
                Ball.colorCount = 6;
            } else
                Ball.colorCount = 5;
        } else
            Ball.colorCount = 4;

        levelLoader = new LevelLoader(lvl);
        // The label uses the loader's level with the same wrap into 1 to 24 as the overlays, so 30
        // shows 6.
        int level = levelLoader.getLevel();
        if (level > 24) {
            level = level % 24;
            if (level == 0) {
                level = 24;
            }
            levelLabel.setValue(level, false);
        } else
            levelLabel.setValue(level, false);

        shooter = levelLoader.getFrog();
        shooter.setCamera(camera);
        shooter.loadAssets(sharedAssets);
        shooter.setWorld(world);
        shooter.setScoreTracker(scoring);
        // The machine is reset before this level's factories are added to it as listeners.
        world.reset();
        ArrayList<MarblePath> rails = levelLoader.getRails(lvl);

        stage = new GameStage(this, camera, levelAssets, levelLoader.getMapPath());
        targetCount = 0;

        for (MarblePath rail : rails) {
            // Each rail gets its own factory. Its config comes from the level, the rail count and
            // the rail's point count divided by 36 in integer division, so a rail of 100 points
            // passes 2.
            BallFactory factory = new BallFactory(rail, shooter, scoring, effects, world, levelLoader.buildConfig(lvl,
                    rails.size(),
                    rail.getPointCount() / 36), levelAssets.findSprite("stage", "starmove"));

            factory.setListener(this);
            world.addListener(factory);
            targetCount += factory.getStats().getCapacity();
            stage.addActor(rail);
        }

        // The meter's maximum is set only after every factory's capacity has been added in.
        progressMeter.setMaxSteps(targetCount);

        // Tracking is reset, the global score is cleared, and then tracking starts again for the
        // new level.
        scoring.resetTracking();
        ScoreKeeper.reset();
        scoring.startTracking();

        MusicPlayer.getInstance().play();
        shooter.startCircleTweens();
    }

    public void setLevelKey(String key) {
        levelKey = key;
    }

    /**
     * Must run before render or dispose. The win screen receives the shared score tracker here.
     */
    public void initScreens(FailScreen fail, PauseScreen pause, WinScreen win, String key) {
        failScreen = fail;
        pauseScreen = pause;
        winScreen = win;
        levelKey = key;
        winScreen.setScoreTracker(scoring);
    }

    @Override
    public void showFailScreen() {
        // Unlike the overlay path in render, this hands the whole screen to the navigator.
        navigator.onScreenChanged(failScreen);
    }

    @Override
    public void dispose() {
        // The world's listeners are exactly the factories registered in loadLevel, so each one is
        // released here.
        ArrayList<BallFactory> factories = world.getListeners();
        for (BallFactory factory : factories) {
            factory.release();
        }
        for (SpriteBatch batch : batches) {
            batch.dispose();
        }
        hudBatch.dispose();
        stage.dispose();
        shooter.dispose();
        // The three overlays are owned by this screen and disposed with it.
        failScreen.dispose();
        pauseScreen.dispose();
        winScreen.dispose();
        effects.clearPools();
    }

    @Override
    public void goToMenu() {
        MarblesGame.sound.stopMusic(0);
        // Music 0 is stopped before the navigator switches to the menu.
        navigator.onNavigate("re_menu");
    }

    @Override
    public void hide() {
    }

    /**
     * Stops at level 72, the last that ships: past it, currentLevel is put back and nothing
     * happens. A level in another world is opened through the navigator.
     */
    @Override
    public void nextLevel() {
        // Finishing level 72 makes this 73, which fails the check and is decremented back to 72.
        currentLevel++;
        if (currentLevel <= 72) {
            if (startWorld == LevelLoader.worldOf(currentLevel)) {
                // The old stage and shooter are disposed before loadLevel creates new ones.
                stage.dispose();
                shooter.dispose();
                loadLevel(currentLevel);
                // setProcessors drops the disposed stage's world, adds the new one, and keeps the
                // touch listener first.
                inputMultiplexer.setProcessors(inputHandler, stage.getWorld());
                scoring.resetTracking();
                shooter.startCircleTweens();
                state = ScreenState.gaming;
                show();
            } else
                navigator.openStoryLevel(levelKey, currentLevel);
        } else
            currentLevel--;
    }

    @Override
    public void pause() {
        // Acts only while gaming, so an open fail or win overlay is never replaced by the pause
        // overlay.
        if (state == ScreenState.gaming) {
            state = ScreenState.pause;
            pauseScreen.show();
        }
    }

    @Override
    public void render(float deltaTime) {
        // The live factory list, used both by the simulation and by the drawing loops below.
        ArrayList<BallFactory> list = world.getListeners();
        // Simulation advances only while gaming. Overlays freeze play, but the shooter is still
        // drawn underneath.
        if (state == ScreenState.gaming) {
            progressMeter.update(deltaTime);
            shooter.update(deltaTime);
            world.update(deltaTime);
            frameProgress = 0;
            for (int i = 0; i < list.size(); i++) {
                list.get(i).update(deltaTime);
                frameProgress += list.get(i).getStats().getProgress();
            }
            progressMeter.setCurrentStep(frameProgress);
            MusicPlayer.update(deltaTime);
            FloatingTextManager.getInstance().update(deltaTime);
            scoreLabel.setValue(ScoreKeeper.getScore());

            // Both checks also wait until the floating texts are empty, so the overlay appears
            // only after the score popups finish. Once state leaves gaming, this block stops
            // running and the overlay is not shown again.
            if (world.getState() == GameState.GameOverState && FloatingTextManager.getInstance().isEmpty() &&
                    state != ScreenState.gameover) {
                state = ScreenState.gameover;
                failScreen.setLevel(currentLevel);
                failScreen.show();
            }
            if (world.getState() == GameState.GamePassState && FloatingTextManager.getInstance().isEmpty() &&
                    state != ScreenState.pass) {
                state = ScreenState.pass;
                // WinScreen reads these values in show() to rate stars and save the score, so they
                // must be set before show().
                winScreen.setLevelIndex(currentLevel);
                winScreen.setMoves(shooter.getShotCount());
                winScreen.setMaxMoves(targetCount);
                winScreen.show();
            }
        }

        // Only hudBatch's projection is refreshed here, from the camera, each frame.
        camera.update();
        hudBatch.setProjectionMatrix(camera.combined);

        stage.render(deltaTime);
        // Layer order: pass 1 over all six batches, then the stage back, then pass 2, then the
        // stage front, then the shooter, then the HUD. Reordering changes what overlaps what.
        for (int i = 1; i <= 2; i++) {
            for (int j = 0; j < 6; j++) {
                batches[j].begin();
                for (int k = 0; k < list.size(); k++) {
                    list.get(k).draw(batches[j], i, j, deltaTime);
                }
                batches[j].end();
            }
            if (i == 1)
                stage.renderBack();
        }
        stage.renderFront();
        shooter.render(batches, deltaTime);
        hudBatch.begin();
        hudBatch.enableBlending();
        topBar.draw(hudBatch);
        progressMeter.draw(hudBatch);
        progressBar.draw(hudBatch);
        pauseButton.draw(hudBatch);
        MusicPlayer.draw(hudBatch);
        levelLabel.draw(hudBatch);
        scoreLabel.draw(hudBatch);
        FloatingTextManager.getInstance().render(hudBatch);
        hudBatch.end();

        // draw ui
        switch (state) {
            case pause:
                pauseScreen.render(deltaTime);
                break;
            case gameover:
                failScreen.render(deltaTime);
                break;
            case pass:
                winScreen.render(deltaTime);
                break;
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
        // Restarts music 0 on every resume, whatever the current state is.
        MarblesGame.sound.playMusic(0);
    }

    @Override
    public void restartLevel() {
        // show() runs first to give input back to the multiplexer and restart music. Then every
        // factory resets its balls, the shooter and tracker are restarted, and the machine returns
        // to TitleState last.
        state = ScreenState.gaming;
        show();
        ArrayList<BallFactory> factories = world.getListeners();
        for (BallFactory factory : factories) {
            factory.resetBall();
        }
        progressMeter.setMaxSteps(targetCount);
        shooter.enableInput();
        MusicPlayer.stop();
        scoring.resetTracking();
        shooter.startCircleTweens();
        ScoreKeeper.reset();
        world.setState(GameState.TitleState);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(inputMultiplexer);
        // The banner is requested only when ads are not already active and a host exists.
        if (!AdManager.adsActive && MarblesGame.host != null)
            MarblesGame.host.showBanner();
        MarblesGame.sound.playMusic(0);
    }

}
