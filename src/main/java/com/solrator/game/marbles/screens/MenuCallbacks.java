/*
 * Plays a sound for each gameplay event reported through ScoreTracker by passing a fixed index to
 * MarblesGame.sound.playSound. Every index from 0 to 19 appears once except 18, which
 * ModeSelectScreen plays on button presses. onEventC and onEventM play nothing, and the two
 * tracking hooks do nothing, so this class holds no state and the order of calls does not matter.
 */
package com.solrator.game.marbles.screens;

import com.solrator.game.marbles.MarblesGame;
import com.solrator.game.marbles.gameplay.tracking.ScoreTracker;

public class MenuCallbacks implements ScoreTracker {
    @Override
    public void onBallInserted() {
        MarblesGame.sound.playSound(0);
    }

    @Override
    public void onRunRemoved() {
        MarblesGame.sound.playSound(1);
    }

    /**
     * Left silent: no index is assigned to this event.
     */
    @Override
    public void onEventC() {
    }

    @Override
    public void onChainReaction() {
        MarblesGame.sound.playSound(2);
    }

    @Override
    public void onSpecialEffect() {
        MarblesGame.sound.playSound(3);
    }

    @Override
    public void onBomb() {
        MarblesGame.sound.playSound(5);
    }

    @Override
    public void onChainInHole() {
        MarblesGame.sound.playSound(6);
    }

    @Override
    public void onLevelCleared() {
        MarblesGame.sound.playSound(19);
    }

    @Override
    public void onPropTaken() {
        MarblesGame.sound.playSound(7);
    }

    @Override
    public void onChainRollIn() {
        MarblesGame.sound.playSound(8);
    }

    @Override
    public void onGapClosing() {
        MarblesGame.sound.playSound(10);
    }

    @Override
    public void onCoin() {
        MarblesGame.sound.playSound(12);
    }

    /**
     * Left silent, like onEventC.
     */
    @Override
    public void onEventM() {
    }

    @Override
    public void onSpecialClear() {
        MarblesGame.sound.playSound(13);
    }

    @Override
    public void onEventO() {
        MarblesGame.sound.playSound(14);
    }

    @Override
    public void onEventP() {
        MarblesGame.sound.playSound(15);
    }

    @Override
    public void onSwap() {
        MarblesGame.sound.playSound(4);
    }

    @Override
    public void onShoot() {
        MarblesGame.sound.playSound(9);
    }

    @Override
    public void onFireShot() {
        MarblesGame.sound.playSound(11);
    }

    @Override
    public void onSpecialShot() {
        MarblesGame.sound.playSound(16);
    }

    @Override
    public void tick() {
        MarblesGame.sound.playSound(17);
    }

    // MenuCallbacks keeps no record of a level, so there is nothing to reset or start.
    @Override
    public void resetTracking() {
    }

    @Override
    public void startTracking() {
    }
}
