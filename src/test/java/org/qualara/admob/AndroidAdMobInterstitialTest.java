/*
 * Checks AndroidAdMobInterstitial against the native calls it records. setUnitId starts a load,
 * whose answer arrives when the looper runs. show opens the loaded ad as a dialog. The event codes
 * are 1 for loaded, 3 for shown and 2 for closed.
 */
package org.qualara.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.qualara.stickmanng.QtHostExample.closeOpenAd;
import static org.qualara.stickmanng.QtHostExample.runLooper;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.qualara.stickmanng.QtNatives;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidAdMobInterstitialTest {
    private AndroidAdMobInterstitial mInterstitial;

    @Before
    public void setUp() {
        QtNatives.calls.clear();
        mInterstitial = new AndroidAdMobInterstitial(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void setUnitIdDropsTheEarlierAdAndSendsLoadedOrTheLoadError() {
        mInterstitial.setUnitId("unit");
        runLooper();
        // The empty id fails with code 1, and the ad loaded earlier is dropped, so the show below
        // opens nothing.
        mInterstitial.setUnitId("");
        runLooper();
        mInterstitial.show();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("interstitialEvent(1)", "interstitialError(1)"), QtNatives.calls);
    }

    @Test
    public void showShowsOnlyALoadedAdAndOnlyOnce() {
        // With no ad loaded, show opens no dialog and sends no call.
        mInterstitial.show();
        assertNull(ShadowDialog.getLatestDialog());
        mInterstitial.setUnitId("unit");
        runLooper();
        mInterstitial.show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        closeOpenAd();
        // The class keeps the ad after it is shown, so this show reaches it, and the ad's failure
        // to show again arrives as interstitialError(1).
        mInterstitial.show();
        // Event 3 is sent when the ad is shown, and event 2 only when the dialog is closed.
        assertEquals(List.of("interstitialEvent(1)", "interstitialEvent(3)", "interstitialEvent(2)",
                "interstitialError(1)"), QtNatives.calls);
    }

    @Test
    public void destroyAndAppDestroyDropTheAd() {
        mInterstitial.setUnitId("unit");
        runLooper();
        mInterstitial.destroyInterstitial();
        mInterstitial.show();
        mInterstitial.setUnitId("unit");
        runLooper();
        // State 3 drops the ad just as destroyInterstitial does, so neither show opens a dialog or
        // sends a call.
        mInterstitial.appStateChanged(3);
        mInterstitial.show();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("interstitialEvent(1)", "interstitialEvent(1)"), QtNatives.calls);
    }
}
