// Stand-in for the ad library's logger: a plain stand-in, no ad shows; it logs to android.util.Log.
package com.torvenor;

import android.util.Log;

public class AdLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
