// Stand-in for the ad service's AdConfig: a plain stand-in, no ad shows; the unit id stays unset.
package com.solrator.game.marbles.mui;

public class AdConfig {
    public static String adUnitId;
}
