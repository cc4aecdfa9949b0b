// Stand-in for the Chartboost ad SDK: a plain stand-in, no ad shows, so it never takes the back key.
package com.chartboost.sdk;

public class Chartboost {
    public static boolean onBackPressed() {
        return false;
    }
}
