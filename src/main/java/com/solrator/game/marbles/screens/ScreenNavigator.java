/*
 * Navigation calls screens make to report a change, go back, send a named command, or open a
 * numbered level.
 */
package com.solrator.game.marbles.screens;

import com.badlogic.gdx.Screen;

public interface ScreenNavigator {
    void onScreenChanged(Screen screen);
    void returnToPreviousScreen();
    void onNavigate(String command);

    void openStoryLevel(String levelGroup, int levelNumber);
    void openChallengeLevel(String levelGroup, int levelNumber);
}
