package com.solrator.game.marbles.screens;

/**
 * Modes of the game screen: game over, paused, playing and level passed.
 */
enum ScreenState {
    /**
     * GameScreen advances play only in gaming. The other three choose which overlay is drawn.
     */
    gameover,
    pause,
    gaming,
    pass
}
