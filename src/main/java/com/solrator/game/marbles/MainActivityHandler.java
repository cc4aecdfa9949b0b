/*
 * Applies on the UI thread the requests MainActivity queues by code: hide or show the banner, show
 * one of two toasts, or open the share ad.
 */
package com.solrator.game.marbles;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solrator.game.marbles.mui.AdManager;

/* package */class MainActivityHandler extends Handler {
    final MainActivity activity;

    MainActivityHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes without a case, such as 4, fall through with no effect.
        switch (msg.what) {
        case 0:
            activity.bannerLayout.setVisibility(View.GONE);
            break;
        case 1:
            activity.bannerLayout.setVisibility(View.VISIBLE);
            break;
        case 2:
            Toast.makeText(activity, "Open soon.", Toast.LENGTH_SHORT).show();
            break;
        case 3:
            Toast.makeText(activity, "Please pass story mode first.", Toast.LENGTH_SHORT).show();
            break;
        case 5:
            AdManager.showShare(activity);
            break;
        }
    }
}
