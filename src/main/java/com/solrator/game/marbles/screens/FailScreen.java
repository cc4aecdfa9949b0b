/*
 * Game-over overlay. GameScreen builds it once with a GameListener. When a level fails, GameScreen
 * passes the level number through setLevel, calls show(), and then calls render() every frame
 * while its state is gameover. show() gives input to the UI stage loaded from uicfg/fail.cfg,
 * fills the level and score labels once, and requests ads. Button presses come back through
 * onAction and are forwarded to the listener.
 */
package com.solrator.game.marbles.screens;

import android.app.Activity;

import com.solrator.game.marbles.MarblesGame;
import com.solrator.game.marbles.core.Alignment;
import com.solrator.game.marbles.core.AppContext;
import com.solrator.game.marbles.core.Assets;
import com.solrator.game.marbles.core.ButtonListener;
import com.solrator.game.marbles.core.DigitFont;
import com.solrator.game.marbles.core.UiButton;
import com.solrator.game.marbles.core.UiStage;
import com.solrator.game.marbles.level.GameListener;
import com.solrator.game.marbles.hud.ScoreKeeper;
import com.solrator.game.marbles.mui.AdManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class FailScreen implements ButtonListener, Screen {
    private UiStage stage;
    private GameListener listener;
    private int level;
    private DigitFont levelLabel;
    private DigitFont scoreLabel;

    public FailScreen(GameListener listener, Assets assets) {
        this.listener = listener;

        stage = new UiStage("uicfg/fail.cfg", AppContext.getInstance().getCamera(), assets);
        stage.load();
        stage.setButtonListener(this);
        levelLabel = assets.getDigitFont("OverGold");
        levelLabel.setup();
        levelLabel.setPosition(310, 590);
        scoreLabel = assets.getDigitFont("OverGold");
        scoreLabel.setup();
        // The score label is aligned and attached relative to the "score" sprite of the
        // "PauseScreen" group before it is positioned. The level label only gets a position.
        scoreLabel.align(106, Alignment.LEFT_RIGHT);
        scoreLabel.attach(assets.findSprite("PauseScreen", "score"), Alignment.BOTTOM_TOP);
        scoreLabel.setPosition(165, 480);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void hide() {

    }

    @Override
    public void onAction(UiButton button) {
        // Button names come from uicfg/fail.cfg. A name that matches none of the branches does
        // nothing.
        if (button.getName().equals("back")) {
            listener.goToMenu();
            MarblesGame.sound.playSound(18);
        } else if (button.getName().equals("restart1")) {
            listener.restartLevel();
            MarblesGame.sound.playSound(18);
        } else if (button.getName().equals("next1")) {
            MarblesGame.sound.playSound(18);
        }
    }

    public void setLevelKey(String levelKey) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
        stage.update(delta);
        stage.begin();
        levelLabel.draw(stage.getBatch());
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

        // Levels above 24 are shown as their place within a block of 24. Level 25 shows 1, 49
        // shows 1, and 48 shows 24 because 48 % 24 is 0, which is mapped back to 24. Levels up to
        // 24 are shown unchanged.
        if (level > 24) {
            int lvl = level % 24;
            if (lvl == 0) {
                lvl = 24;
            }
            levelLabel.setValue(lvl, false);
        } else
            levelLabel.setValue(level, false);
        // The score is read only here, so it stays fixed while the overlay is up.
        scoreLabel.setValue(ScoreKeeper.getScore(), false);

        // host may be null. The banner is requested only when the running application is an
        // Android Activity.
        if (MarblesGame.host != null) {
            MarblesGame.host.showInterstitialAd();
        }
        if (Gdx.app instanceof Activity) {
            Activity activity = (Activity) Gdx.app;
            AdManager.showBanner(activity);
        }
    }

}
