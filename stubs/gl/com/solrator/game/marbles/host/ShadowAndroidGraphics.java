// Stand-in for the device's GL 2.0 check: a Robolectric shadow of libGDX's AndroidGraphics whose
// checkGL20() answers true, since Robolectric has no EGL to ask. Needs
// shadows and instrumentedPackages=com.badlogic.gdx.backends.android in robolectric.properties.
package com.solrator.game.marbles.host;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
