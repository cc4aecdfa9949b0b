/*
 * Hosts the libGDX game in a full-screen activity with a banner strip along the bottom, and acts
 * as the game's bridge to ads and toasts. Game requests that touch views are queued to a Handler
 * as numbered messages, while ad requests go straight to AdManager. Each lifecycle step is passed
 * on to AdManager, and the back key is routed to the ad SDK, the exit dialog or the game's own
 * screen stack.
 */
package com.solrator.game.marbles;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solrator.game.marbles.core.GameHost;
import com.solrator.game.marbles.mui.AdManager;
import com.solrator.game.marbles.mui.common.AdCallback;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.chartboost.sdk.Chartboost;

import org.json.JSONObject;

public class MainActivity extends AndroidApplication implements
        GameHost, AdCallback {

    private MarblesGame game;
    LinearLayout bannerLayout;
    private View gameView;

    /**
     * These codes must match the raw case numbers in MainActivityHandler's switch, so renumbering
     * only one side quietly breaks that message.
     */
    private final int msgHideBanner = 0;
    private final int msgPassStoryToast = 3;
    private final int msgShowAdPanel = 5;
    private final int msgOpenSoonToast = 2;
    private final int msgReserved = 4;
    private final int msgShowBanner = 1;
    /**
     * A Handler made with no looper binds to the constructing thread's looper, normally the UI
     * thread, so messages sent from the render thread run where views may be changed.
     */
    protected Handler messageHandler = new MainActivityHandler(this);

    @Override
    public void hideBanner() {
        messageHandler.sendEmptyMessage(msgHideBanner);
    }

    @Override
    public void onAdConfigReceived(JSONObject json) {
        // runOnUiThread runs the reload at once when already on the UI thread and queues it
        // otherwise.
        runOnUiThread(new AdBannerTask(this));
    }

    @Override
    public void showInterstitialAd() {
        AdManager.showMore(this);
    }

    @Override
    public void showOpenSoonToast() {
        messageHandler.sendEmptyMessage(msgOpenSoonToast);
    }

    @Override
    public void showRewardAd() {
        AdManager.showShare(this);
    }

    @Override
    public void showBanner() {
        messageHandler.sendEmptyMessage(msgShowBanner);
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so this path never finishes the activity, and any exception from
        // the ad SDK is swallowed.
        try {
            if (AdManager.chartboostEnabled) {
                Chartboost.onBackPressed();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        game = new MarblesGame(true, this, "com.game.eluang.island");
        // initializeForView returns the game surface instead of making it the content, so it can
        // share a layout with the banner.
        gameView = initializeForView(game, cfg);
        RelativeLayout layout = new RelativeLayout(this);
        // Must come before setContentView below, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        layout.addView(gameView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerLayout = new LinearLayout(this);
        // Added after the game view, so the banner draws over the bottom of the game surface at
        // full width and its own height.
        layout.addView(bannerLayout, params);
        setContentView(layout);

        // init,then show ad banner once.
        AdManager.init(this);
        AdManager.loadBanner(this, bannerLayout);
        AdManager.onCreate(this);
        AdManager.afterCreate(this);
    }

    @Override
    protected void onDestroy() {
        // AdManager is called before super on pause and destroy and after super on start and
        // resume; onStop also calls it after super.
        AdManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (AdManager.chartboostEnabled && Chartboost.onBackPressed()) {
                    return true;
                }
            } catch (Exception e) {
            }
            // Only the main menu asks before exiting. Other screens step back on the render thread
            // and return false, leaving the event unconsumed.
            if (game.isMainMenuActive()) {
                AdManager.showExitDialog(this, new ActivityCloser(this));
                return true;
            } else {
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        game.returnToPreviousScreen();
                    }
                });
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        AdManager.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdManager.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdManager.onStop(this);
    }
}
