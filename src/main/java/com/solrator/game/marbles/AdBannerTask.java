/*
 * Reloads the ad banner into the activity's banner layout after logging the current ad unit id;
 * MainActivity posts it to the UI thread when ad configuration arrives.
 */
package com.solrator.game.marbles;

import com.solrator.game.marbles.mui.AdConfig;
import com.solrator.game.marbles.mui.AdManager;
import com.solrator.game.marbles.mui.common.AdLogger;

class AdBannerTask implements Runnable {

    final MainActivity activity;

    AdBannerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdLogger.log("Ads.Banner", "configureChanged,ad unit id:"
                + AdConfig.adUnitId);
        AdManager.loadBanner(activity, activity.bannerLayout);
    }
}
