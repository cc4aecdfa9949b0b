package com.solrator.game.marbles.screens;

import com.solrator.game.marbles.MarblesGame;
import com.solrator.game.marbles.core.SpriteUtils;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector3;

/**
 * Touches that start on the shooter swap balls on release. Touches elsewhere aim while moving and
 * fire on release.
 */
class GameTouchListener extends InputAdapter {
    final GameScreen screen;

    GameTouchListener(GameScreen source) {
        screen = source;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        Vector3 worldCoordinates = new Vector3();
        worldCoordinates.set(x, y, 0);
        // Converts screen pixels (y down) into world coordinates for the hit tests.
        screen.camera.unproject(worldCoordinates);
        // separate touch check between two different regions
        if (screen.shooter.containsPoint(worldCoordinates.x, worldCoordinates.y))
            screen.touchOnShooter = true;
        else {
            screen.touchOnShooter = false;
            screen.shooter.aimAt(worldCoordinates);

            if (SpriteUtils.contains(worldCoordinates, screen.pauseButton.getBoundingRectangle())) {
                screen.pauseButton.press();
            }
        }
        // Returns false so the multiplexer also passes the touch on to the stage's world.
        return false;

    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        Vector3 worldCoordinates = new Vector3();
        worldCoordinates.set(x, y, 0);
        screen.camera.unproject(worldCoordinates);
        // A drag that began on the shooter never aims.
        if (screen.touchOnShooter) {

            return false;
        } else {
            screen.shooter.aimAt(worldCoordinates);

            return super.touchDragged(x, y, pointer);
        }
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        Vector3 worldCoordinates = new Vector3();
        worldCoordinates.set(x, y, 0);
        screen.camera.unproject(worldCoordinates);
        // Released on every touchUp so the pause button never stays pressed.
        screen.pauseButton.release();
        if (screen.touchOnShooter) {
            // Swaps only if the release is still on the shooter. Otherwise it falls through to aim
            // and fire.
            if (screen.shooter.containsPoint(worldCoordinates.x, worldCoordinates.y)) {
                screen.shooter.swapBalls();
                return false;
            }

        }

        screen.shooter.aimAt(worldCoordinates);
        // A release on pause pauses and consumes the event, so no shot is fired.
        if (SpriteUtils.contains(worldCoordinates, screen.pauseButton.getBoundingRectangle())) {
            screen.pauseGame();
            MarblesGame.sound.playSound(18);
            return true;
        }
        screen.shooter.fire();
        return super.touchUp(x, y, pointer, button);
    }
}
