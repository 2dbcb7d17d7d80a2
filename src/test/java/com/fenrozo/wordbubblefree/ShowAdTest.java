/*
 * Checks that the network check turns true after online(), and that loading an interstitial logs
 * once under AdShow, but only after queued main-looper work runs.
 */
package com.fenrozo.wordbubblefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ShowAdTest extends AppTest {

    @Test
    public void loadedInterstitialIsShown() {
        assertFalse(ShowAd.isNetworkAvailable(app()));
        online();
        assertTrue(ShowAd.isNetworkAvailable(app()));
        new ShowAd(home()).LoadIntertial();
        // No log yet, because the log comes only once queued work runs.
        assertTrue(ShadowLog.getLogsForTag("AdShow").isEmpty());
        idle(0);
        assertEquals(1, ShadowLog.getLogsForTag("AdShow").size());
    }
}
