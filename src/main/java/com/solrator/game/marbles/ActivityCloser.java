/*
 * Adapts the exit dialog's close callback to the activity, finishing the activity when the dialog
 * reports a close.
 */
package com.solrator.game.marbles;

import com.solrator.game.marbles.mui.dialog.CloseListener;

class ActivityCloser implements CloseListener {
    final MainActivity activity;

    ActivityCloser(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void closeActivity() {
        activity.finish();
    }

}
