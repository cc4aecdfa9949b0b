package com.solrator.game.marbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solrator.game.marbles.host.Host;
import com.solrator.game.marbles.screens.MainMenuScreen;
import com.solrator.game.marbles.screens.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheGameUnderABannerStripThenTheMainMenuAfterTheSplash() {
        Host host = new Host();
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        assertSame(host.graphics.getView(), layout.getChildAt(0));
        LinearLayout banner = (LinearLayout) layout.getChildAt(1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        assertTrue(host.screen() instanceof SplashScreen);
        assertTrue(host.waitFor(MainMenuScreen.class, 30));
    }
}
