// Stand-in for the ad service's AdLogger: a plain stand-in, no ad shows; it logs to android.util.Log.
package com.solrator.game.marbles.mui.common;

import android.util.Log;

public class AdLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
