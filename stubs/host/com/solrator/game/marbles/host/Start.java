/*
 * The README's start: runs MainActivity under Robolectric on the stand-in device (Host), prints each
 * screen the game shows from the splash to the main menu, then plays the steps given in -Dplay, as
 * a player would: "tap X Y", "swipe X1 Y1 X2 Y2", "back", "wait SECONDS", separated by ';'
 * (world coordinates: 480x800, y up).
 */
package com.solrator.game.marbles.host;

import com.solrator.game.marbles.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void play() {
        Host host = new Host();
        host.waitFor(MainMenuScreen.class, 30);
        host.seconds(1);
        for (String step : System.getProperty("play", "").split(";")) {
            String[] w = step.trim().split("\\s+");
            float[] n = new float[w.length];
            for (int i = 1; i < w.length; i++) {
                n[i] = Float.parseFloat(w[i]);
            }
            System.out.println("step: " + step.trim());
            if (w[0].equals("tap")) {
                host.tap(n[1], n[2]);
            } else if (w[0].equals("swipe")) {
                host.swipe(n[1], n[2], n[3], n[4]);
            } else if (w[0].equals("back")) {
                host.back();
            } else if (w[0].equals("wait")) {
                host.seconds(n[1]);
            }
            host.seconds(0.5f);
        }
        host.seconds(1);
    }
}
