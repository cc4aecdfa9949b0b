/*
 * Shows the mode menu laid out from uicfg/mode.cfg and routes its buttons: w1, w2 and w3 choose
 * level group 1, 2 or 3 and switch to the story level-select screen, while back1 and a held Escape
 * key return to the previous screen. Both level-select screens are created and built once in the
 * constructor and disposed with this screen. show calls enter, which re-homes the buttons and
 * hands input to the layout; startTransition takes input away again before switching. Each frame
 * render pins button 4 and pulses buttons 1 to 3 in turn between scales 0.8 and 1.2.
 */
package com.solrator.game.marbles.screens;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import com.solrator.game.marbles.MarblesGame;
import com.solrator.game.marbles.core.AppContext;
import com.solrator.game.marbles.core.Assets;
import com.solrator.game.marbles.core.ButtonListener;
import com.solrator.game.marbles.core.UiButton;
import com.solrator.game.marbles.core.UiStage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ModeSelectScreen implements ButtonListener, Screen {
    private Camera camera;
    private ScreenNavigator screens;

    private SpriteBatch batch;
    private UiStage layout;
    private LevelSelectScreen storyScreen;
    private LevelSelectScreen challengeScreen;
    private LevelSelectScreen current;

    private int margin = 72;

    public ScreenNavigator navigator = null;

    /**
     * navigator and screens hold the same object; the navigator must also be a MarblesGame,
     * because startTransition casts it to one.
     */
    public ModeSelectScreen(ScreenNavigator navigator, Assets assets) {
        this.navigator = navigator;

        batch  = new SpriteBatch();
        camera = AppContext.getInstance().getCamera();
        screens = navigator;

        layout = new UiStage("uicfg/mode.cfg", camera, assets);
        layout.load();
        layout.setButtonListener(this);

        // Both grids are built up front so either screen is ready before its first use; the story
        // grid is rebuilt again on every group choice.
        storyScreen = new LevelSelectScreen(navigator, assets, "story");
        storyScreen.buildLevelGrid();

        challengeScreen = new LevelSelectScreen(navigator, assets, "challenge");
        challengeScreen.buildLevelGrid();
    }

    public void startTransition() {
        // Input is detached so no further button presses arrive during the switch; enter attaches
        // the layout again when this screen is shown next.
        Gdx.input.setInputProcessor(null);

        Timeline sequence = Timeline.createSequence();

        sequence.beginParallel();
        for (UiButton button : layout.getButtons(3)) {
            button.setX(button.getHomeX());
        }
        sequence.end();

        sequence.beginParallel();
        {
            for (UiButton button : layout.getButtons(1)) {
                sequence.push(Tween.to(button, 3, 0.5f).target(-400, button.getY()).ease(Linear.INOUT));
                button.setX(button.getHomeX());
            }
        }

        // current must have been set by onAction before this call, since it is the screen switched
        // to.
        MarblesGame app = (MarblesGame) navigator;
        app.switchScreen(current);
    }

    @Override
    public void onAction(UiButton button) {
        // The three group buttons differ only in the number stored in the static
        // LevelSelectScreen.levelGroup; each then rebuilds the story grid and switches to it.
        if (button.getName().equals("w1")) {
            LevelSelectScreen.levelGroup = 1;
            current = storyScreen;
            storyScreen.buildLevelGrid();
            startTransition();
            MarblesGame.sound.playSound(18);
        } else if (button.getName().equals("w2")) {
            LevelSelectScreen.levelGroup = 2;
            current = storyScreen;
            storyScreen.buildLevelGrid();
            startTransition();
            MarblesGame.sound.playSound(18);
        } else if (button.getName().equals("w3")) {
            LevelSelectScreen.levelGroup = 3;
            current = storyScreen;
            storyScreen.buildLevelGrid();
            startTransition();
            MarblesGame.sound.playSound(18);
        } else if (button.getName().equals("back1")) {
            navigator.returnToPreviousScreen();
            MarblesGame.sound.playSound(18);
        }
        // Any button press, named or not, restarts the pulse at normal size with a fresh timer.
        pulseTimer = 0;
        pulseScale = 1;
    }

    @Override
    public void dispose() {
        batch.dispose();
        layout.dispose();
        storyScreen.dispose();
        challengeScreen.dispose();
    }

    public void enter() {
        // Resets the layout's input handler and puts group 1 buttons back at their home X before
        // input is attached, so the menu starts in its rest layout.
        layout.getInputHandler().reset();
        Timeline.createParallel();

        for (UiButton button : layout.getButtons(1)) {
            button.setX(button.getHomeX());
        }

        Gdx.input.setInputProcessor(layout);
    }

    @Override
    public void hide() {
        // Buttons in group 0 are returned to their home Y when the screen is hidden.
        for (UiButton button : layout.getButtons(0)) {
            button.setY(button.getHomeY());
        }
    }

    @Override
    public void pause() {
    }

    /**
     * Pulse state kept between frames: the current scale, its direction, a timer toward the next
     * switch and a counter choosing which button pulses.
     */
    float pulseScale = 1.0f;
    boolean growing  = true;
    float pulseTimer = 0;
    int   pulseCount = 0;

    @Override
    public void render(float delta) {
        // Holding Escape skips drawing and goes back, resetting the pulse so it starts at normal
        // size on return.
        if (Gdx.input.isKeyPressed(Input.Keys.ESCAPE)==false) {
            // The timer grows by a fixed 0.0075 per frame regardless of delta, so it reaches 1
            // after 134 frames.
            pulseTimer += 0.0075;

            // Button 4 is pinned to (10, 735) every frame before the layout acts.
            layout.getButton(4).setX(10);
            layout.getButton(4).setY(735);
            layout.act(delta);

            // The scale moves 0.005 per frame and reverses at the limits, so a swing from 1.0 to
            // 1.2 takes about 40 frames and a full 0.8 to 1.2 sweep about 80.
            if (growing) {
                pulseScale += 0.005;
                if (pulseScale >= 1.2f) {
                    growing = false;
                    pulseScale = 1.2f;
                }
                // The pulse passes to the next button only when the timer is due and the scale is
                // within 0.02 of 1; at 0.005 per frame a pass through that window lasts several
                // frames, so it is never skipped.
                if (pulseTimer >= 1 && Math.abs(pulseScale - 1) <= 0.02f) {
                    pulseCount += 1;
                    pulseTimer = 0;
                }
            } else {
                pulseScale -= 0.005;
                if (pulseScale <= 0.8f) {
                    growing = true;
                    pulseScale = 0.8f;
                }
                if (pulseTimer >= 1 && Math.abs(pulseScale-1) <= 0.02f) {
                    pulseCount += 1;
                    pulseTimer = 0;
                }
            }

            // pulseCount % 3 + 1 cycles through buttons 1, 2 and 3: a count of 4 pulses button 2.
            // Only the current button is rescaled, so the one left behind keeps its last scale,
            // which the switch rule keeps within 0.02 of normal.
            layout.getButton((pulseCount % 3) + 1).setScale(pulseScale);

            layout.updateButtons();
            layout.draw();
        } else {
            pulseTimer = 0;
            pulseScale = 1.0f;
            screens.returnToPreviousScreen();
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        enter();
    }
}
