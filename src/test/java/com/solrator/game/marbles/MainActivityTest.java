/*
 * Robolectric tests that start the Android host through the Host helper and check its layout,
 * back-key handling, hand-off of calls to the UI thread, lifecycle pausing and saving to
 * preferences. Shared helpers build on each other: mainMenu starts a host, toLevelSelect taps
 * through two menus, and level opens the first level, each waiting for the expected screen class
 * before returning. Settings is a singleton shared by every test, so a test that switches music or
 * sound off turns them back on before it ends. Private state is read with Peek.
 */
package com.solrator.game.marbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.solrator.game.marbles.core.Settings;
import com.solrator.game.marbles.core.SoundManager;
import com.solrator.game.marbles.core.UiStage;
import com.solrator.game.marbles.host.Host;
import com.solrator.game.marbles.mui.AdManager;
import com.solrator.game.marbles.screens.GameScreen;
import com.solrator.game.marbles.screens.LevelSelectScreen;
import com.solrator.game.marbles.screens.LoadingScreen;
import com.solrator.game.marbles.screens.MainMenuScreen;
import com.solrator.game.marbles.screens.ModeSelectScreen;
import com.solrator.game.marbles.screens.SplashScreen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric supplies Android framework shadows, so the activity, its dialogs and toasts run on
 * the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheGameUnderABannerStripThenTheMainMenuAfterTheSplash() {
        Host host = new Host();
        // The content view's first child is a RelativeLayout holding the game view at index 0 and
        // the banner strip at index 1.
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        assertSame(host.graphics.getView(), layout.getChildAt(0));
        LinearLayout banner = (LinearLayout) layout.getChildAt(1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // The ALIGN_PARENT_BOTTOM rule set to RelativeLayout.TRUE pins the banner to the bottom
        // edge.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        assertTrue(host.screen() instanceof SplashScreen);
        assertTrue(host.waitFor(MainMenuScreen.class, 30));
    }

    /** Starts the activity with music and sound on and waits for the main menu to take taps. */
    static Host mainMenu() {
        // Sets soundOn and then musicOn to true on the shared Settings before the host starts, so
        // tests that check music playback see it on.
        Settings.getInstance().musicOn = Settings.getInstance().soundOn = true;
        Host host = new Host();
        assertTrue(host.waitFor(MainMenuScreen.class, 30));
        host.seconds(1);
        return host;
    }

    static void toLevelSelect(Host host) {
        // Taps use screen coordinates. This one opens mode select, and the tap at (240, 510) then
        // opens level select.
        host.tap(240, 452);
        assertTrue(host.waitFor(ModeSelectScreen.class, 5));
        host.tap(240, 510);
        assertTrue(host.waitFor(LevelSelectScreen.class, 5));
    }

    /** Level 1 of the first group, playing. */
    static GameScreen level(Host host) {
        toLevelSelect(host);
        host.tap(80, 625);
        assertTrue(host.waitFor(GameScreen.class, 30));
        host.seconds(0.5f);
        return (GameScreen) host.screen();
    }

    static boolean paused(GameScreen level) {
        // Both must hold: the screen's state prints as "pause" and input goes to the pause
        // overlay's stage. A pause that leaves input with the game would not count.
        UiStage pauseStage = Peek.field(Peek.field(level, "pauseScreen"), "stage");
        return "pause".equals(Peek.field(level, "state").toString()) && Gdx.input.getInputProcessor() == pauseStage;
    }

    static boolean musicPlaying() {
        // Reads the sound manager's music array by reflection and checks its first track.
        return ((Music[]) Peek.field(MarblesGame.sound, "musics"))[0].isPlaying();
    }

    static void click(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails if no dialog is showing before a button is clicked.
        assertTrue(dialog.isShowing());
        dialog.getButton(which).performClick();
    }

    @Test
    public void backOnTheMainMenuAsksBeforeExitingAndOnlyYesFinishes() {
        Host host = mainMenu();
        host.back();
        // No dismisses the dialog and keeps the activity on the main menu; only Yes, further down,
        // finishes it.
        click(DialogInterface.BUTTON_NEGATIVE);
        host.idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(host.activity.isFinishing());
        assertTrue(host.screen() instanceof MainMenuScreen);

        host.back();
        click(DialogInterface.BUTTON_POSITIVE);
        host.idle();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void backStepsFromLevelSelectToModeSelectToMainMenuAndPausesALevel() {
        Host host = mainMenu();
        toLevelSelect(host);
        host.back();
        assertTrue(host.screen() instanceof ModeSelectScreen);
        host.back();
        assertTrue(host.screen() instanceof MainMenuScreen);
        // Stepping back from mode select to the main menu must raise no exit dialog at all.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        host.seconds(1);
        GameScreen level = level(host);
        assertFalse(paused(level));
        // Back during a level pauses it without leaving the screen.
        host.back();
        assertTrue(paused(level));
        assertSame(level, host.screen());
    }

    @Test
    public void gameHostCallsReachTheViewsOnTheUiThread() throws Exception {
        Host host = mainMenu();
        // hideBanner is called from a thread other than the main one. The banner stays visible
        // until the main looper is idled, which shows the change is posted to the UI thread.
        Thread gl = new Thread(host.activity::hideBanner);
        gl.start();
        gl.join();
        assertEquals(View.VISIBLE, host.activity.bannerLayout.getVisibility());
        host.idle();
        assertEquals(View.GONE, host.activity.bannerLayout.getVisibility());
        host.activity.showBanner();
        host.idle();
        assertEquals(View.VISIBLE, host.activity.bannerLayout.getVisibility());

        // The shop request and the handler messages with what 3 and 5 each reach the UI thread
        // only after idling: two toasts and a share event recorded by AdManager.
        host.game().onNavigate("show_shop_buy");
        host.idle();
        assertEquals("Open soon.", ShadowToast.getTextOfLatestToast());
        host.activity.messageHandler.sendEmptyMessage(3);
        host.idle();
        assertEquals("Please pass story mode first.", ShadowToast.getTextOfLatestToast());
        host.activity.messageHandler.sendEmptyMessage(5);
        host.idle();
        assertEquals("showShare", AdManager.lastEvent);
    }

    @Test
    public void newAdConfigReloadsTheBannerOnTheUiThread() throws Exception {
        Host host = mainMenu();
        // Clears the last ad event, so the assertion after idling proves the reload came from this
        // config.
        AdManager.lastEvent = null;
        Thread ads = new Thread(() -> host.activity.onAdConfigReceived(new JSONObject()));
        ads.start();
        ads.join();
        assertEquals(null, AdManager.lastEvent);
        host.idle();
        assertEquals("loadBanner", AdManager.lastEvent);
    }

    @Test
    public void pausingTheActivityPausesTheLevelAndItsMusicUntilThePlayerResumes() {
        Host host = mainMenu();
        assertEquals("onResume", AdManager.lastEvent);
        // host.lifecycle drives the activity controller. AdManager records each lifecycle callback
        // as lastEvent.
        host.lifecycle(() -> host.controller.pause());
        assertEquals("onPause", AdManager.lastEvent);
        host.lifecycle(() -> host.controller.resume());
        GameScreen level = level(host);
        assertTrue(musicPlaying());

        // Pausing the activity during a level pauses the level and stops its music.
        host.lifecycle(() -> host.controller.pause());
        assertTrue(paused(level));
        assertFalse(musicPlaying());
        host.lifecycle(() -> host.controller.stop());
        assertEquals("onStop", AdManager.lastEvent);
        host.lifecycle(() -> host.controller.restart());
        assertEquals("onStart", AdManager.lastEvent);
        host.lifecycle(() -> host.controller.resume());
        assertEquals("onResume", AdManager.lastEvent);
        // After resume the music plays again, but the level stays paused a second later. Only the
        // overlay's resume tap at (240, 518) unpauses it.
        assertTrue(musicPlaying());
        host.seconds(1);
        assertTrue(paused(level));

        host.tap(240, 518);
        assertFalse(paused(level));
        assertTrue(musicPlaying());
        host.lifecycle(() -> host.controller.pause());
        host.lifecycle(() -> host.controller.stop().destroy());
        assertEquals("onDestroy", AdManager.lastEvent);
    }

    @Test
    public void musicSoundProgressAndStarsSurviveARestartThroughThePreferences() {
        Host host = mainMenu();
        // These taps switch music and then sound off on the main menu, as the later assertions
        // show.
        host.tap(178, 366);
        host.tap(302, 366);
        // setLevelValue(key, index, value): story entry 3 becomes 0 and levelStar entry 2 becomes
        // 3.
        Settings.getInstance().setLevelValue("story", 3, 0);
        Settings.getInstance().setLevelValue("levelStar", 2, 3);
        host.activity.finish();
        // The activity is fully torn down, so the preferences read next must already hold the
        // values.
        host.lifecycle(() -> host.controller.pause().stop().destroy());

        SharedPreferences prefs = host.activity.getSharedPreferences(Settings.getInstance().preferencesName, 0);
        assertEquals("com.game.eluang.island", Settings.getInstance().preferencesName);
        assertFalse(prefs.getBoolean("music", true));
        assertFalse(prefs.getBoolean("sound", true));
        // Level data is stored as a comma-separated string: story entries 0 to 3 read 0 and entry
        // 4 is still -1, while levelStar entry 2 holds the 3 set above.
        assertTrue(prefs.getString("story", "").startsWith("0,0,0,0,-1,"));
        assertTrue(prefs.getString("levelStar", "").startsWith("-1,-1,3,-1,"));

        // A fresh host reads the preferences back: both menu buttons show off and SoundManager's
        // flags are false.
        Host again = mainMenu();
        UiStage menu = Peek.field(again.screen(), "uiStage");
        assertFalse(menu.getButton("music").isOn());
        assertFalse(menu.getButton("sound").isOn());
        assertFalse(SoundManager.musicEnabled || SoundManager.soundEnabled);
        assertEquals(3, Settings.getInstance().getLevelData("levelStar")[2]);
        toLevelSelect(again);
        // A level button on the select screen leads to a LoadingScreen.
        again.tap(80, 495);
        assertTrue(again.screen() instanceof LoadingScreen);
        // Restores music and sound on the shared Settings for the tests that follow.
        Settings.getInstance().setMusicOn(true);
        Settings.getInstance().setSoundOn(true);
    }
}
