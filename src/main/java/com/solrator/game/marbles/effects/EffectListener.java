/*
 * Events that gameplay reports to the effects layer: misses, popups, ball state changes, matched
 * groups with their multiplier and completion callback, and gained points with a screen position.
 * EffectManager implements it.
 */
package com.solrator.game.marbles.effects;

import com.solrator.game.marbles.balls.Ball;
import com.solrator.game.marbles.core.Callback;
import com.solrator.game.marbles.level.GameState;

import java.util.LinkedList;

public interface EffectListener {
    public abstract void onMiss(int count);
    public abstract void onPopupShown(int count, float x, float y);

    public abstract void onBallState(GameState state, Ball ball);
    public abstract void onBallsMatched(LinkedList list, int multiplier, boolean clear, Callback callback);
    public abstract void onPointsGained(int points, float x, float y);
}
