/*
 * Robolectric tests that start the game in a Host and drive it with taps, swipes, key events and
 * time steps in seconds, then check the main menu, mode select, level select and loading screens.
 * Private fields are read through Peek.field. The start and toModeSelect helpers bring each test
 * to a known screen. Tests that change the static LevelSelectScreen.levelGroup set it back to 1
 * before ending, because the value outlives the test.
 */
package com.solrator.game.marbles.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solrator.game.marbles.Peek;
import com.solrator.game.marbles.core.Book;
import com.solrator.game.marbles.core.Page;
import com.solrator.game.marbles.core.Settings;
import com.solrator.game.marbles.core.SoundManager;
import com.solrator.game.marbles.core.UiButton;
import com.solrator.game.marbles.core.UiStage;
import com.solrator.game.marbles.host.Host;
import com.solrator.game.marbles.mui.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Each test makes a new Host in start(), so no screen carries over from another test.
     */
    Host host;

    void start() {
        host = new Host();
        // The test fails here unless Host reports the main menu reached within the 30 it is given.
        assertTrue(host.waitFor(MainMenuScreen.class, 30));
    }

    /**
     * The cast throws if another screen is current, so call this only while the main menu is
     * shown.
     */
    MainMenuScreen menu() { return (MainMenuScreen) host.screen(); }

    void toModeSelect() {
        // The first half second lets the buttons finish sliding in; the test below shows them
        // settled after 0.5 s.
        host.seconds(0.5f);
        host.tap(240, 452);
        // The screen only switches after the buttons have slid out, which also takes half a
        // second.
        host.seconds(0.5f);
        assertTrue(host.screen() instanceof ModeSelectScreen);
    }

    @SuppressWarnings("unchecked")
    static List<Page> pages(LevelSelectScreen screen) {
        // levelGrid is private, so it is read by reflection; its pages are the level tiles in
        // order.
        return ((Book) Peek.field(screen, "levelGrid")).getPages();
    }

    /** Page numbers of the open tiles, the grid built for the group. */
    static String open(LevelSelectScreen screen, int group) {
        // The static group is set before the grid is rebuilt, so callers must reset it afterwards.
        // On a first start, group 1 gives "1 2 3".
        LevelSelectScreen.levelGroup = group;
        screen.buildLevelGrid();
        StringBuilder s = new StringBuilder();
        for (Page page : pages(screen)) if (page.active) s.append(page.getPageNumber()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void mainMenuButtonsSlideInAndStartSlidesThemOutToTheModeSelect() {
        start();
        UiButton start1 = menu().uiStage.getButton("start1");
        // Before any time passes, start1 is still below the screen.
        assertTrue(start1.getY() < 0);
        host.seconds(0.5f);
        for (UiButton button : menu().uiStage.getButtons(2)) assertEquals(button.getShownY(), button.getY(), 0);
        host.tap(240, 452);
        assertTrue(host.screen() instanceof MainMenuScreen);
        // Right after the tap, the screen has not changed yet and start1 is partway through its
        // slide, between -100 and 420.
        assertTrue("y " + start1.getY(), start1.getY() > -100 && start1.getY() < 420);
        host.seconds(0.5f);
        assertTrue(host.screen() instanceof ModeSelectScreen);
        // The slide-out ends with start1 parked at -100.
        assertEquals(-100, start1.getY(), 0);
    }

    @Test
    public void musicAndSoundShowTheSavedSettingFlipSaveAndSilence() {
        // This is written before the game starts, so the launch reads music off and sound on.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.game.eluang.island", Context.MODE_PRIVATE)
                .edit().putBoolean("music", false).putBoolean("sound", true).commit();
        start();
        UiButton music = menu().uiStage.getButton("music"), sound = menu().uiStage.getButton("sound");
        assertFalse(music.isOn());
        assertTrue(sound.isOn());
        assertFalse(SoundManager.musicEnabled);
        host.seconds(0.5f);
        Preferences prefs = Gdx.app.getPreferences(Settings.getInstance().preferencesName);
        // The button at (178, 366) flips music: its state, the saved preference and SoundManager
        // all change together.
        host.tap(178, 366);
        assertTrue(music.isOn());
        assertTrue(prefs.getBoolean("music", false));
        assertTrue(SoundManager.musicEnabled);
        host.tap(302, 366);
        assertFalse(sound.isOn());
        assertFalse(prefs.getBoolean("sound", true));
        assertFalse(SoundManager.soundEnabled);
        // A second tap on the sound button turns it back on and saves true.
        host.tap(302, 366);
        assertTrue(SoundManager.soundEnabled && prefs.getBoolean("sound", false));
    }

    @Test
    public void rateReachesTheRewardAdAndMoreTheInterstitial() {
        start();
        host.seconds(0.5f);
        // The AdManager stub keeps only the name of its last call, so clearing it first means only
        // these taps are seen.
        AdManager.lastEvent = null;
        // The left button of this row calls showShare and the right one, at (302, 296), calls
        // showMore.
        host.tap(178, 296);
        assertEquals("showShare", AdManager.lastEvent);
        host.tap(302, 296);
        assertEquals("showMore", AdManager.lastEvent);
    }

    @Test
    public void worldButtonsOpenTheirGroupAndTheBackIconReturnsToTheModeSelect() {
        start();
        toModeSelect();
        // These are the y positions of world buttons 1, 2 and 3, all at x = 240.
        float[] worlds = {510, 390, 270};
        for (int group = 1; group <= 3; group++) {
            host.tap(240, worlds[group - 1]);
            assertTrue(host.screen() instanceof LevelSelectScreen);
            assertEquals(group, LevelSelectScreen.levelGroup);
            List<Page> pages = pages((LevelSelectScreen) host.screen());
            // Each group holds 24 tiles. For example, group 2 runs from page 25 to page 48.
            assertEquals((group - 1) * 24 + 1, pages.get(0).getPageNumber());
            assertEquals(group * 24, pages.get(23).getPageNumber());
            // The back icon at (35, 760) leads to mode select, ready for the next world.
            host.tap(35, 760);
            assertTrue(host.screen() instanceof ModeSelectScreen);
        }
        LevelSelectScreen.levelGroup = 1;
    }

    @Test
    public void back1AndTheEscapeKeyReturnToTheMainMenu() {
        start();
        toModeSelect();
        host.tap(40, 760);
        assertTrue(host.screen() instanceof MainMenuScreen);
        toModeSelect();
        // Escape is pressed and released with a tenth of a second between and after, so the game
        // gets frames in which to handle both.
        host.graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE));
        host.seconds(0.1f);
        host.graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ESCAPE));
        host.seconds(0.1f);
        assertTrue(host.screen() instanceof MainMenuScreen);
    }

    @Test
    public void worldButtonsPulseInTurn() {
        start();
        toModeSelect();
        UiStage layout = Peek.field(host.screen(), "layout");
        // Index 0 is left unused so that w can index the array directly.
        float[] last = new float[4];
        for (int w = 1; w <= 3; w++) last[w] = Peek.<Float>field(layout.getButton("w" + w), "scale");
        List<Integer> turns = new ArrayList<>();
        // 540 steps of 1/60 s cover 9 s.
        for (int frame = 0; frame < 540; frame++) {
            host.seconds(1 / 60f);
            for (int w = 1; w <= 3; w++) {
                float scale = Peek.<Float>field(layout.getButton("w" + w), "scale");
                // A button is recorded when its scale changes, but not if it is already the last
                // entry, so each pulse counts once.
                if (scale != last[w] && (turns.isEmpty() || turns.get(turns.size() - 1) != w)) turns.add(w);
                last[w] = scale;
            }
        }
        // Within 9 s the pulse passes through worlds 1, 2 and 3, then starts again at 1.
        assertEquals(List.of(1, 2, 3, 1), turns);
    }

    @Test
    public void openTileLoadsItsLevelThroughTheLoadingFramesAndALockedTileDoesNothing() {
        start();
        toModeSelect();
        // Opens world 1.
        host.tap(240, 510);
        host.tap(80, 495); // level 4, locked on a first start
        host.seconds(0.5f);
        assertTrue(host.screen() instanceof LevelSelectScreen);
        // On a first start the tile at (80, 625) is open.
        host.tap(80, 625);
        LoadingScreen loading = (LoadingScreen) host.screen();
        // The loading screen begins in phase 1.
        assertEquals(1, (int) Peek.<Integer>field(loading, "phase"));
        List<UiButton> frames = ((UiStage) Peek.field(loading, "uiStage")).getButtons(1);
        List<Integer> shown = new ArrayList<>();
        while (host.screen() == loading) {
            int on = -1;
            // At most one of the 15 frames may be on at a time; on holds its index, or -1 if none
            // is on.
            for (int i = 0; i < 15; i++) if (frames.get(i).isOn()) { assertEquals(-1, on); on = i; }
            // Only changes are recorded, so a frame that stays on for several steps appears once.
            if (shown.isEmpty() || shown.get(shown.size() - 1) != on) shown.add(on);
            host.seconds(1 / 60f);
        }
        if (shown.get(shown.size() - 1) == -1) shown.remove(shown.size() - 1); // all off from 4.5 s
        assertTrue(shown.toString(), shown.size() >= 6);
        // The frames light in order 0, 1, 2 and so on, at least six of them, before the screen
        // hands over.
        for (int i = 0; i < shown.size(); i++) assertEquals(i, (int) shown.get(i));
        assertTrue(host.screen() instanceof GameScreen);
        // The loading screen ends on the very screen it names as next.
        assertSame(loading.getNextScreen(), host.screen());
    }

    @Test
    public void tilesOpenFromSavedProgress() {
        start();
        // storyScreen is the game's level select screen, taken from the game object.
        LevelSelectScreen screen = Peek.field(host.game(), "storyScreen");
        String[] first = {"1 2 3", "25", "49"}, saved = {"2 3 4", "25", "49"};
        for (int group = 1; group <= 3; group++) assertEquals(first[group - 1], open(screen, group));
        // What the next start reads: a saved -1 locks a tile, a saved 0 opens one.
        Preferences prefs = Gdx.app.getPreferences(Settings.getInstance().preferencesName);
        // Level 1 is saved as -1 and levels 2 to 4 as 0, so group 1 opens tiles 2, 3 and 4. Groups
        // 2 and 3 still open only their first tile.
        prefs.putString("story", "-1,0,0,0,").flush();
        // The values are reloaded for 72 levels, which is 3 groups of 24.
        Settings.getInstance().initLevel("story", 72);
        for (int group = 1; group <= 3; group++) assertEquals(saved[group - 1], open(screen, group));
        LevelSelectScreen.levelGroup = 1;
    }

    /** Which of the tile's star (S) and locked (L) marks draw, in order. */
    static String marks(LevelButton tile) {
        // The stars come first, so indexes 0 to 2 are written as S and 3 to 5 as L.
        Sprite[] marks = {tile.starOne, tile.starTwo, tile.starThree, tile.lockedOne, tile.lockedTwo, tile.lockedThree};
        StringBuilder s = new StringBuilder();
        // Sprite.draw hands its own vertex array to the batch, so comparing identity with
        // getVertices tells which mark was drawn.
        tile.draw(new SpriteBatch() {
            @Override
            public void draw(Texture texture, float[] vertices, int offset, int count) {
                for (int i = 0; i < 6; i++) if (vertices == marks[i].getVertices()) s.append(i < 3 ? 'S' : 'L');
            }
        });
        return s.toString();
    }

    @Test
    public void anOpenTileShowsTheStarsOfTheSavedLevelStarAndALockedOneNone() {
        start();
        LevelSelectScreen screen = Peek.field(host.game(), "storyScreen");
        open(screen, 2);
        // The first tile of group 2 is level 25, which is stored at index 24 below.
        LevelButton tile = (LevelButton) pages(screen).get(0); // level 25
        String[] shown = {"LLL", "SLL", "SSL", "SSS"};
        for (int stars = 0; stars <= 3; stars++) {
            Settings.getInstance().setLevelValue("levelStar", 24, stars);
            // For example, 1 star draws "SLL": one star mark and two locked marks.
            assertEquals(shown[stars], marks(tile));
        }
        // Level 26 is locked on a first start, and a locked tile draws no marks.
        assertEquals("", marks((LevelButton) pages(screen).get(1)));
        LevelSelectScreen.levelGroup = 1;
    }

    @Test
    public void aSwipeOfMoreThan30UnitsMovesAPageUpToTheLast() {
        start();
        toModeSelect();
        host.tap(240, 510);
        Book book = Peek.field(host.screen(), "levelGrid");
        // Each pair is a horizontal move and the camera x it should give: 30 does not turn a page
        // but 31 does, and a turn stops at the last page (720) or the first (240).
        float[][] swipes = {{-30, 240}, {-31, 720}, {-100, 720}, {30, 720}, {31, 240}, {100, 240}};
        for (float[] swipe : swipes) {
            host.swipe(300, 300, 300 + swipe[0], 300);
            // One second lets the page turn finish before the camera is checked.
            host.seconds(1);
            assertEquals("after " + swipe[0], swipe[1], book.camera.position.x, 0);
            assertTrue(host.screen() instanceof LevelSelectScreen);
        }
    }
}
