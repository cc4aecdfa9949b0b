/*
 * Runs the game's screen flow: a splash screen loads the shared configs and sound, and only then
 * are the menu, mode, loading and two level-select screens built. Screens navigate by calling back
 * with string names or level requests, and every switch also asks the host to show the banner. The
 * host sits in a static field, reachable without the game instance, and pause, resume and resize
 * reach screens only as far as the overrides here pass them on.
 */
package com.solrator.game.marbles;

import com.solrator.game.marbles.core.Assets;
import com.solrator.game.marbles.core.GameHost;
import com.solrator.game.marbles.core.Settings;
import com.solrator.game.marbles.core.SoundManager;
import com.solrator.game.marbles.happen.HappenScheduler;
import com.solrator.game.marbles.level2.LevelLoader;
import com.solrator.game.marbles.screens.GameScreen;
import com.solrator.game.marbles.screens.LevelSelectScreen;
import com.solrator.game.marbles.screens.LoadingScreen;
import com.solrator.game.marbles.screens.MainMenuScreen;
import com.solrator.game.marbles.screens.ModeSelectScreen;
import com.solrator.game.marbles.screens.PauseScreen;
import com.solrator.game.marbles.screens.ScreenNavigator;
import com.solrator.game.marbles.screens.SplashScreen;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

public class MarblesGame extends Game implements ScreenNavigator {
    /**
     * Static, so the host of the most recently constructed game is the one every caller sees; the
     * null checks below let the game run without one.
     */
    public static GameHost host = null;
    private LoadingScreen loadingScreen;
    private MainMenuScreen mainMenuScreen;
    private ModeSelectScreen modeSelectScreen;
    private LevelSelectScreen storyScreen;
    private LevelSelectScreen challengeScreen;
    private SplashScreen splashScreen;
    public static SoundManager sound;
    private boolean vsyncPending = false;
    long frameDelay = 22;
    boolean firstFrame = true;
    private Assets animationConfig;
    private Assets menuConfig;
    private Assets splashConfig;
    private String packageName;

    public MarblesGame(boolean vsync, GameHost host, String packageName) {
        this.vsyncPending = vsync;
        MarblesGame.host = host;
        this.packageName = packageName;
    }

    /**
     * 返回上一个界面，主菜单除外
     */
    @Override
    public void returnToPreviousScreen() {
        // The target screens stay null until createScreens runs; while the splash is showing no
        // branch matches, so back does nothing.
        if (getScreen() instanceof MainMenuScreen) {
            // nothing to go back to from the main menu
        } else if (getScreen() instanceof LevelSelectScreen) {
            switchScreen(modeSelectScreen);
        } else if (getScreen() instanceof GameScreen) {
            getScreen().pause();
        } else if (getScreen() instanceof ModeSelectScreen) {
            switchScreen(mainMenuScreen);
        } else if (getScreen() instanceof PauseScreen) {
            // Leaves the pause screen for the screen the loading screen last prepared, then
            // resumes that screen.
            switchScreen(loadingScreen.getNextScreen());
            loadingScreen.getNextScreen().resume();
        }
    }

    @Override
    public void onScreenChanged(Screen screen) {
    }

    @Override
    public void onNavigate(String name) {
        // "mode_level" is accepted but changes nothing.
        if (name.equals("mode_level")) { // change to level mode

        } else if (name.equals("over_menu")) { // play over

            switchScreen(mainMenuScreen);
        } else if (name.equals("re_menu")) { // replay
            storyScreen.buildLevelGrid();
            switchScreen(storyScreen);
        } else if (name.equals("splash_finish")) {
            // Screens are built only here, after the splash has loaded the configs they are given.
            createScreens();
            switchScreen(mainMenuScreen);
        } else if (name.equals("load_finish")) {
            switchScreen(loadingScreen.getNextScreen());
        } else if (name.equals("show_more")) {
            if (host != null) {
                host.showInterstitialAd();
            }
        } else if (name.equals("show_share")) {
            if (host != null) {
                host.showRewardAd();
            }
        } else if (name.equals("show_shop_buy")) {
            if (host != null) {
                host.showOpenSoonToast();
            }
        }
    }

    @Override
    public void openStoryLevel(String phaseMap, int phase) {
        // "main_hide" returns to mode select instead of loading a level; any other value loads the
        // story stage config for the phase's world.
        if (!phaseMap.equals("main_hide")) {
            loadingScreen.setPhase(phase);
            loadingScreen.setAssets(new Assets("maps/uimap" + LevelLoader.worldName(phase)
                    + "/stage1.cfg"), "story");
            switchScreen(loadingScreen);
        } else {
            switchScreen(modeSelectScreen);
        }
    }

    /**
     * getScreen must be non-null, so this works only after create has set the splash; the banner
     * is shown even when the screen stays the same.
     */
    public void switchScreen(Screen screen) {
        if (host != null) {
            host.showBanner();
        }
        // Switching to the current screen is skipped, so its hide and show are not run again.
        if (!this.getScreen().equals(screen)) {
            setScreen(screen);
        }
    }

    @Override
    public void openChallengeLevel(String phaseMap, int phase) {
        // Unlike story levels, the passed phaseMap becomes the mode tag that goes with the assets.
        loadingScreen.setAssets(new Assets("maps/uimap" + LevelLoader.worldName(phase)
                + "/stage1.cfg"), phaseMap);
        loadingScreen.setPhase(phase);
        switchScreen(loadingScreen);
    }

    public boolean isMainMenuActive() {
        return getScreen() instanceof MainMenuScreen;
    }

    public void createScreens() {
    	mainMenuScreen = new MainMenuScreen(this, menuConfig, animationConfig);
        modeSelectScreen = new ModeSelectScreen(this, menuConfig);
        loadingScreen = new LoadingScreen(this, menuConfig, animationConfig);
        storyScreen = new LevelSelectScreen(this, menuConfig, "story");
        challengeScreen = new LevelSelectScreen(this, menuConfig, "challenge");
        challengeScreen.buildLevelGrid();
        storyScreen.buildLevelGrid();
    }

    @Override
    public void create() {
        menuConfig = new Assets("init/menu.cfg");
        splashConfig = new Assets("init/splash.cfg");
        animationConfig = new Assets("init/animation.cfg");
        sound = new SoundManager("init/sound.cfg");
        splashScreen = new SplashScreen(this);
        splashScreen.addTask(splashConfig);
        splashScreen.addTask(menuConfig);
        splashScreen.addTask(animationConfig);
        splashScreen.addTask(sound);
        splashScreen.setLoader(splashConfig);
        setScreen(splashScreen);
        // The preferences name is set before any level table is initialised; story, challenge and
        // the star table get 72 entries each, the shop 12.
        Settings.getInstance().setPreferencesName(packageName);

        Settings.getInstance().initLevel("story", 72);
        Settings.getInstance().initLevel("challenge", 72);
        Settings.getInstance().initLevel("shop", 12);
        Settings.getInstance().initLevel("levelStar", 72);
        HappenScheduler.setShowData(Settings.getInstance().getLevelData("shop"));
        // V-sync is applied once from the constructor flag, and the flag is then cleared.
        Gdx.graphics.setVSync(vsyncPending);
        vsyncPending = false;
    }

    @Override
    public void dispose() {
        // Releases the sound manager and the three configs.
        sound.dispose();
        menuConfig.dispose();
        splashConfig.dispose();
        animationConfig.dispose();
    }

    @Override
    public void pause() {
        // Only a running game screen is paused and its music stopped; other screens get no pause
        // call from here.
        if (getScreen() instanceof GameScreen) {
            getScreen().pause();
            sound.stopMusic(0);
        }
    }

    @Override
    public void render() {
        // Clears to opaque black every frame before the current screen draws with the frame's
        // delta time.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        getScreen().render(
                Gdx.graphics.getDeltaTime());
        // firstFrame is true only until the first render completes.
        firstFrame = false;
    }

    /**
     * Left empty, so screens receive no resize calls from the game.
     */
    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
        // Mirrors pause: only a game screen is resumed.
        if (getScreen() instanceof GameScreen) {
            getScreen().resume();
        }
    }

}
