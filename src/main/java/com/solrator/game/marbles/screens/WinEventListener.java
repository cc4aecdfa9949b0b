/*
 * Callback for the timeline built in WinScreen.spawnEffects. When it completes, input goes to that
 * screen's UI stage and, on Android, the banner is hidden.
 */
package com.solrator.game.marbles.screens;

import android.app.Activity;

import com.solrator.game.marbles.mui.AdManager;
import com.badlogic.gdx.Gdx;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Attached at the end of WinScreen's star tween sequence. Only COMPLETE events are acted on.
 */
class WinEventListener implements TweenCallback {
    /**
     * Needed to reach the package-private stage field.
     */
    final WinScreen screen;

    WinEventListener(WinScreen source) {
        screen = source;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        if (type == TweenCallback.COMPLETE) {
            Gdx.input.setInputProcessor(screen.stage);
            if (Gdx.app instanceof Activity) {
                Activity activity = (Activity) Gdx.app;
                AdManager.hideBanner(activity);
            }
        }
    }
}
