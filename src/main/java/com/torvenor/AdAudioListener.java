/*
 * Callbacks for each stage of an audio ad's lifecycle.
 */
package com.torvenor;

public interface AdAudioListener {
    void onAdCached();

    void onAdLoaded();

    void onAdFailed();

    void onAdFinished();

    void onAdProgress();

    void onAdClicked();

    void onAdClosed();
}
