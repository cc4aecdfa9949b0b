package com.solrator.game.marbles.screens;

import com.solrator.game.marbles.MarblesGame;
import com.solrator.game.marbles.events.ScoreTracker;

/**
 * Maps each tracker event to a sound index. onEventC and onEventM play nothing. Every sound goes
 * through the shared MarblesGame.sound.
 */
public class MenuCallbacks implements ScoreTracker {
    @Override
    public void onEventA() {
        MarblesGame.sound.play(0);
    }

    @Override
    public void onEventB() {
        MarblesGame.sound.play(1);
    }

    @Override
    public void onEventC() {
    }

    @Override
    public void onEventD() {
        MarblesGame.sound.play(2);
    }

    @Override
    public void onEventE() {
        MarblesGame.sound.play(3);
    }

    @Override
    public void onEventF() {
        MarblesGame.sound.play(5);
    }

    @Override
    public void onEventG() {
        MarblesGame.sound.play(6);
    }

    @Override
    public void onEventH() {
        MarblesGame.sound.play(19);
    }

    @Override
    public void onEventI() {
        MarblesGame.sound.play(7);
    }

    @Override
    public void onEventJ() {
        MarblesGame.sound.play(8);
    }

    @Override
    public void onEventK() {
        MarblesGame.sound.play(10);
    }

    @Override
    public void onEventL() {
        MarblesGame.sound.play(12);
    }

    @Override
    public void onEventM() {
    }

    @Override
    public void onEventN() {
        MarblesGame.sound.play(13);
    }

    @Override
    public void onEventO() {
        MarblesGame.sound.play(14);
    }

    @Override
    public void onEventP() {
        MarblesGame.sound.play(15);
    }
}
