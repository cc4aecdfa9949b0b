/*
 * Level-passed overlay. GameScreen sets the level index, moves and max moves, then calls show().
 * show() fills the labels, reveals every star group, rates the result with computeStars and
 * animates that star group. It saves the score and star count to Settings when the score beats the
 * saved one. Presses forward to menu, restart or next level through the GameListener.
 */
package com.solrator.game.marbles.screens;

import com.solrator.game.marbles.MarblesGame;
import com.solrator.game.marbles.core.Alignment;
import com.solrator.game.marbles.core.AppContext;
import com.solrator.game.marbles.core.Assets;
import com.solrator.game.marbles.core.ButtonListener;
import com.solrator.game.marbles.core.DigitFont;
import com.solrator.game.marbles.core.Settings;
import com.solrator.game.marbles.core.UiButton;
import com.solrator.game.marbles.core.UiStage;
import com.solrator.game.marbles.level.GameListener;
import com.solrator.game.marbles.hud.ScoreKeeper;
import com.solrator.game.marbles.gameplay.tracking.ScoreTracker;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Circ;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Expo;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quart;
import aurelienribon.tweenengine.equations.Sine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class WinScreen implements ButtonListener, Screen {

    /**
     * Package-private so WinEventListener can give input to it.
     */
    UiStage stage;
    private ScoreTracker scoreTracker;
    private GameListener gameListener;
    private Camera camera;
    private SpriteBatch batch;
    private int levelIndex;
    private TweenManager tweenManager;

    TweenEquation[] equations = {
            Back.OUT,
            Linear.INOUT,
            Bounce.OUT,
            Circ.OUT,
            Cubic.OUT,
            Elastic.OUT,
            Expo.OUT,
            Quart.OUT,
            Sine.OUT};
    /**
     * Static, so it counts across every WinScreen; each spawnEffects call adds one.
     */
    static int playCount = 0;
    private String levelKey;
    private int moves = 0;
    /**
     * GameScreen passes the total ball capacity of the level here.
     */
    private int maxMoves = 0;
    private DigitFont levelLabel;
    private DigitFont scoreLabel;
    private float elapsedTime = 0;
    private int frameCount = 0;
    /**
     * Duration passed to each star button's tween.
     */
    private float speedFactor = 0.4f;
    private int starCount;

    public WinScreen(GameListener listener, Assets assets) {
        gameListener = listener;
        batch = new SpriteBatch();
        camera = AppContext.getInstance().getCamera();
        stage = new UiStage("uicfg/win.cfg", camera, assets);
        stage.load();
        stage.setButtonListener(this);
        tweenManager = new TweenManager();

        levelLabel = assets.getDigitFont("OverGold");
        levelLabel.setup();
        levelLabel.setPosition(310, 590);

        scoreLabel = assets.getDigitFont("OverGold");
        scoreLabel.setup();
        scoreLabel.align(106, Alignment.LEFT_RIGHT);
        scoreLabel.attach(assets.findSprite("PauseScreen", "score"), Alignment.BOTTOM_TOP);
        scoreLabel.setPosition(165, 480);

    }

    /**
     * Blends a score rate (weight 0.6) and a move rate (weight 0.4). The score rate divides the
     * score by an expected maximum that grows with maxMoves, moves and level. The move rate falls
     * from 1 as moves approach twice maxMoves. Both are capped only from above. Example: maxMoves
     * 100, moves 50, level 36, score 2000 gives a maximum of 1000 + 1000 + 2500 = 4500 and a score
     * rate of 0.444. The move rate is 1 - 50/200 = 0.75, so the blend is 0.567 and gives 2 stars.
     * Below 0.3 gives 1 star, 0.7 or more gives 3.
     */
    private int computeStars() {
        float recognizedMax = maxMoves * 10.0f + moves * 20.0f + 5000.0f * (levelIndex / 72.0f);
        float scoreRate = ScoreKeeper.getScore() / (recognizedMax) * 1.0f;
        float worstCase = moves / (maxMoves * 2.0f) * 1.0f;
        float ratio = 1.0f - worstCase;
        if(ratio > 1.0f)
            ratio = 1.0f;
        if(scoreRate > 1.0f)
            scoreRate = 1.0f;

        ratio = 0.6f * scoreRate + 0.4f * ratio;
        // This local hides the field; spawnEffects stores the returned value.
        int starCount = 1;
        if(ratio >= 0.3f && ratio < 0.7f) {
            starCount = 2;
        } else if(ratio >= 0.7){
            starCount = 3;
        }
        return starCount;
    }

    /**
     * Requires setMoves, setMaxMoves, setLevelIndex and setScoreTracker first, since
     * scoreTracker.tick() needs a tracker. It stores starCount, which show() then persists.
     */
    public void spawnEffects() {
        // A parallel timeline, so every star button animates at the same time.
        Timeline sequence = Timeline.createParallel();
        starCount = computeStars();

        playCount++;

        ArrayList<UiButton> buttons = stage.getButtons(starCount);
        for (UiButton button : buttons) {
            button.prepare();
            // Each tween runs from startY to targetY. Y is set to startY right after the push, and
            // the tween reads its starting values only once the timeline runs.
            sequence.push(Tween.to(button, 3, speedFactor)
                    .target(button.getX(), button.getTargetY())
                    .ease(Back.OUT));
            // Called once for each animated star button.
            scoreTracker.tick();
            button.setY(button.getStartY());
        }

        // The callback is set on the started timeline, and WinEventListener acts only on its
        // COMPLETE event.
        sequence.start(stage.getTweenManager()).setCallback(new WinEventListener(this));
    }

    @Override
    public void dispose() {
        batch.dispose();
        stage.dispose();
    }

    @Override
    public void hide() {

    }

    public void setLevelIndex(int index) {
        levelIndex = index;
    }

    public void setScoreTracker(ScoreTracker scoreTracker) {
        this.scoreTracker = scoreTracker;
    }

    public void setLevelKey(String levelKey) {
        this.levelKey = levelKey;
    }

    public void setMoves(int value) {
        moves = value;
    }

    public void setMaxMoves(int value) {
        maxMoves = value;
    }

    @Override
    public void onAction(UiButton button) {
        if (button.getName().equals("back")) {
            gameListener.goToMenu();
            MarblesGame.sound.playSound(18);
        } else if (button.getName().equals("restart1")) {
            gameListener.restartLevel();
            MarblesGame.sound.playSound(18);
        } else if (button.getName().equals("next1")) {
            gameListener.nextLevel();
            MarblesGame.sound.playSound(18);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
        stage.update(delta);
        stage.begin();
        levelLabel.draw(stage.getBatch());
        // Accumulates across frames and is not reset in show().
        elapsedTime += delta;
        scoreLabel.draw(stage.getBatch());
        stage.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);


        frameCount = 0;


        // Same wrap into 1 to 24 as the level label elsewhere, so level 50 shows 2.
        if (levelIndex > 24) {
            int lvl = levelIndex % 24;
            if (lvl == 0) {
                lvl = 24;
            }
            levelLabel.setValue(lvl, false);
        } else
            levelLabel.setValue(levelIndex, false);
        scoreLabel.setValue(ScoreKeeper.getScore(), false);

        // All three star groups are revealed before spawnEffects animates only the group for the
        // computed count.
        ArrayList<UiButton> buttons = stage.getButtons(1);
        for (UiButton button : buttons) {
            button.reveal();
        }
        buttons = stage.getButtons(2);
        for (UiButton button : buttons) {
            button.reveal();
        }
        buttons = stage.getButtons(3);
        for (UiButton button : buttons) {
            button.reveal();
        }
        spawnEffects();

        // update score
        int[] lvlData = Settings.getInstance().getLevelData(levelKey);
        // levelIndex is 1-based: level n uses slot n-1 in both saved arrays.
        int curData = lvlData[levelIndex - 1];
        int score = ScoreKeeper.getScore();
        int[] lvlRating = Settings.getInstance().getLevelData("levelStar");
        int levelStar = lvlRating[levelIndex - 1];
        // Stars are saved only when the score beats the saved score and the new count also beats
        // the stored stars.
        if (score > curData) {
            Settings.getInstance().setLevelValue(levelKey, levelIndex - 1, score);
            if(starCount > levelStar) {
                Settings.getInstance().setLevelValue("levelStar", levelIndex - 1, starCount);
            }
            // Opens the next level's slot (index levelIndex) with 0 while it is still locked (-1),
            // so a replay keeps the next level's saved score and stars.
            if (levelIndex < lvlData.length && lvlData[levelIndex] < 0) {
                Settings.getInstance().setLevelValue(levelKey, levelIndex, 0);
                Settings.getInstance().setLevelValue("levelStar", levelIndex, 0);
            }
            // Incremented only when the score improved. GameScreen calls setLevelIndex before
            // every show(), so each showing starts from the level GameScreen passed.
            levelIndex++;
        }
    }

}
