/*
 * Pause overlay. GameScreen calls show() when pausing and render() every frame while paused.
 * show() gives input to the UI stage loaded from uicfg/pause.cfg and requests ads. Presses arrive
 * in onAction, which forwards resume, restart and menu to the GameListener and saves the music and
 * sound toggles to Settings. setGameListener must be called before any resume, restart or menu
 * press, because the listener is used without a null check.
 */
package com.solrator.game.marbles.screens;

import android.app.Activity;

import com.solrator.game.marbles.MarblesGame;
import com.solrator.game.marbles.core.AppContext;
import com.solrator.game.marbles.core.Assets;
import com.solrator.game.marbles.core.ButtonListener;
import com.solrator.game.marbles.core.Settings;
import com.solrator.game.marbles.core.UiButton;
import com.solrator.game.marbles.core.UiStage;
import com.solrator.game.marbles.level.GameListener;
import com.solrator.game.marbles.mui.AdManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;

public class PauseScreen implements ButtonListener, Screen {
    private Camera camera;
    private UiStage stage;
    private GameListener gameListener;

    /**
     * Unlike FailScreen and WinScreen, no listener is taken here; it arrives later through
     * setGameListener.
     */
    public PauseScreen(Assets assets) {
        camera = AppContext.getInstance().getCamera();
        stage = new UiStage("uicfg/pause.cfg", camera, assets);
        stage.load();
        stage.setButtonListener(this);
    }

    public void setGameListener(GameListener listener) {
        gameListener = listener;
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void hide() {
    }

    @Override
    public void onAction(UiButton button) {
        if (button.getName().equals("resume")) {
            gameListener.continueGame();
            MarblesGame.sound.playSound(18);
        } else if (button.getName().equals("restart")) {
            gameListener.restartLevel();
            MarblesGame.sound.playSound(18);
        } else if (button.getName().equals("menu")) {
            gameListener.goToMenu();
            MarblesGame.sound.playSound(18);
        } else if (button.getName().equals("music")) {
            // The button has already toggled when this runs, so the saved setting follows its new
            // state. Switching off stops music 0, the same music GameScreen starts in show() and
            // resume(). Switching on restarts it only when GameScreen.show() runs on continue.
            UiButton music = stage.getButton("music");
            Settings.getInstance().setMusicOn(music.isOn());
            if (!music.isOn())
                MarblesGame.sound.stopMusic(0);
            MarblesGame.sound.playSound(18);
        } else if (button.getName().equals("sound")) {
            // As with music, the button has already toggled when this runs. Only the setting is
            // saved, and nothing is stopped here.
            UiButton sound = stage.getButton("sound");
            Settings.getInstance().setSoundOn(sound.isOn());
            MarblesGame.sound.playSound(18);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        // Only the stage is updated; this overlay has no labels to draw, unlike the fail and win
        // overlays.
        stage.update(delta);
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
        // host may be null. Pause ads are requested only when the running application is an
        // Android Activity.
        if (MarblesGame.host != null) {
            MarblesGame.host.showInterstitialAd();
        }

        if (Gdx.app instanceof Activity) {
            Activity activity = (Activity) Gdx.app;
            AdManager.showPauseAds(activity);
        }
    }

}
