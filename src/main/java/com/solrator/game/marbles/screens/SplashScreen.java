/*
 * Loading screen that advances its queued asset tasks one frame at a time, builds its splash
 * layout once the main loader has finished, and lights three progress buttons from the progress of
 * the task being polled. When every task is done it calls loadAll on each, disposes itself and
 * sends "splash_finish" to the navigator. setLoader must be called before the first render.
 */
package com.solrator.game.marbles.screens;

import com.solrator.game.marbles.core.AppContext;
import com.solrator.game.marbles.core.Asset;
import com.solrator.game.marbles.core.Assets;
import com.solrator.game.marbles.core.UiStage;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

import java.util.ArrayList;

public class SplashScreen implements Screen {
    private Assets           loader;
    private UiStage          splashLayout;
    /**
     * Each task is cast to Asset in updateTasks and to AssetManager in render, so every entry must
     * be both.
     */
    private ArrayList        tasks     = new ArrayList();
    private boolean          finished  = false;
    private ScreenNavigator  navigator;

    public SplashScreen(ScreenNavigator navigator) {
        this.navigator = navigator;
    }

    public void updateTasks() {
        for (Asset task : (ArrayList<Asset>)tasks) {
            task.loadAll();
        }
    }

    public void addTask(Asset asset) {
        tasks.add(asset);
    }

    public void setLoader(Assets loader) {
        this.loader = loader;
    }

    @Override
    public void dispose() {
        // The layout is null until the loader finishes, so it is disposed only if it was built;
        // the loader is always disposed.
        if (splashLayout != null)
            splashLayout.dispose();
        loader.dispose();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        int count = 0;
        AssetManager task = null;

        // Only the first unfinished task is updated each frame, and finished becomes true only
        // when every task reports full progress; task ends as the one last checked.
        for (Object obj : tasks) {
            task = (AssetManager)obj;
            if (task.getProgress() < 1) {
                task.update();
                finished = false;
                break;
            } else {
                finished = true;
            }
        }

        // The null check makes the layout get built once, on the first frame after the loader
        // reaches full progress.
        if (loader.getProgress() >= 1 && splashLayout == null) {
            loader.update();
            loader.loadAll();
            splashLayout = new UiStage("uicfg/splash.cfg", AppContext.getInstance().getCamera(), loader);
            splashLayout.load();
        }

        if (splashLayout != null) {
            splashLayout.update(delta);

            // Progress maps to lit buttons: 0.2 gives 0 so only the first is lit, 0.5 gives 1 so
            // two are lit, 1.0 gives 3 so all three are lit; values stay within 0 to 3, so the % 4
            // never changes them.
            count = (int) (task.getProgress() * 3) % 4;
            for (int i = 0; i < 3; ++i) {
                if (i <= count) {
                    splashLayout.getButtons(2).get(i).setLit();
                } else {
                    splashLayout.getButtons(2).get(i).setDim();
                }
            }
        }

        if (finished) {
            updateTasks();
            // dispose runs before the navigator is told, so this screen's layout and the loader
            // are released before the next screen takes over.
            dispose();
            navigator.onNavigate("splash_finish");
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
    }
}
