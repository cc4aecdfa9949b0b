// Stand-in for the ad controller AdAudioTask reports to: a plain stand-in, no ad plays; it keeps the
// last result.
package com.torvenor;

public class AdController {
    private volatile int lastResult = -1;

    public void audioAdRetrieved(int result) {
        lastResult = result;
    }

    /** The last result reported, -1 if none yet. */
    public int getLastResult() {
        return lastResult;
    }
}
