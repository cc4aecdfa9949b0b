// Stand-in for the ad service's AdManager: a plain stand-in, no ad shows. Each call only records
// its name in lastEvent; showExitDialog shows a plain yes/no dialog.
package com.solrator.game.marbles.mui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.solrator.game.marbles.mui.dialog.CloseListener;

public class AdManager {
    public static boolean chartboostEnabled = false;
    public static boolean adsActive = false;
    /** The last call made, e.g. "onPause". */
    public static volatile String lastEvent;

    public static void init(Activity activity) { lastEvent = "init"; }

    /** The banner strip stays empty. */
    public static void loadBanner(Activity activity, LinearLayout layout) { lastEvent = "loadBanner"; }

    public static void onCreate(Activity activity) { lastEvent = "onCreate"; }

    public static void afterCreate(Activity activity) { lastEvent = "afterCreate"; }

    public static void onStart(Activity activity) { lastEvent = "onStart"; }

    public static void onResume(Activity activity) { lastEvent = "onResume"; }

    public static void onPause(Activity activity) { lastEvent = "onPause"; }

    public static void onStop(Activity activity) { lastEvent = "onStop"; }

    public static void onDestroy(Activity activity) { lastEvent = "onDestroy"; }

    public static void showMore(Activity activity) { lastEvent = "showMore"; }

    public static void showShare(Activity activity) { lastEvent = "showShare"; }

    public static void showBanner(Activity activity) { lastEvent = "showBanner"; }

    public static void hideBanner(Activity activity) { lastEvent = "hideBanner"; }

    public static void showPauseAds(Activity activity) { lastEvent = "showPauseAds"; }

    /** Asks before exiting: "Yes" calls listener.closeActivity(), "No" just dismisses. */
    public static void showExitDialog(Activity activity, final CloseListener listener) {
        lastEvent = "showExitDialog";
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.closeActivity();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
