/*
 * Runs AdAudioTask under Robolectric and checks the result code it reports to the AdController
 * stub, for a request to localhost port 1 and for text that is not a URL.
 */
package com.torvenor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdAudioTaskTest {
    /** Runs the task on its background thread, then its onPostExecute on the UI thread. */
    static int resultFor(String url) throws Exception {
        AdController controller = new AdController();
        // get waits up to 30 seconds for the background work to finish.
        new AdAudioTask(controller, RuntimeEnvironment.getApplication()).execute(url).get(30, TimeUnit.SECONDS);
        // onPostExecute is posted to the main looper. Without idling it, the stub would still
        // report -1.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.getLastResult();
    }

    @Test
    public void handsTheErrorCodeForAHiddenRequestMethodAndTheMalformedCodeForABadUrl() throws Exception {
        assertEquals(3, resultFor("http://localhost:1/"));
        assertEquals(2, resultFor("no url"));
    }
}
