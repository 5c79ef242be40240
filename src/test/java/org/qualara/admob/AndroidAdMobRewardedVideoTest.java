/*
 * Checks AndroidAdMobRewardedVideo. Its constructor starts SDK initialization, a load answers when
 * the looper runs, and show reports through the recorded native calls. Every failure to load or to
 * show is sent as error 3.
 */
package org.qualara.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidAdMobRewardedVideoTest {
    private Activity mActivity;
    private AndroidAdMobRewardedVideo mRewarded;

    @Before
    public void setUp() {
        QtNatives.calls.clear();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mRewarded = new AndroidAdMobRewardedVideo(mActivity);
    }

    private static boolean initialized() {
        // Initialization completes through a post to the main looper, so the looper must run
        // before the AdMob log is searched for its "Initialized" line.
        runLooper();
        return ShadowLog.getLogsForTag("AdMob").stream().anyMatch(log -> log.msg.equals("Initialized"));
    }

    @Test
    public void constructorInitializesTheSdkUnlessTheActivityIsFinishing() {
        assertTrue(initialized());
        ShadowLog.clear();
        mActivity.finish();
        // When built on a finishing activity, the class must not start initialization at all.
        new AndroidAdMobRewardedVideo(mActivity);
        assertFalse(initialized());
    }

    @Test
    public void loadSendsLoadedOrErrorThree() {
        mRewarded.load("unit");
        runLooper();
        // The empty id fails to load with code 1, yet the class sends error 3 rather than that
        // code.
        mRewarded.load("");
        runLooper();
        assertEquals(List.of("rewardedVideoEvent(1)", "rewardedVideoError(3)"), QtNatives.calls);
    }

    @Test
    public void showSendsTheRewardAndCompletedAndUsesUpTheAd() {
        mRewarded.load("unit");
        runLooper();
        mRewarded.show();
        // Nothing more is sent until the user closes the ad.
        assertEquals(List.of("rewardedVideoEvent(1)"), QtNatives.calls);
        closeOpenAd();
        mRewarded.show();
        // Closing sends the reward and then event 5; the second show finds the ad used up and
        // sends error 3.
        assertEquals(List.of("rewardedVideoEvent(1)", "rewardedVideoReward(coins, 10)", "rewardedVideoEvent(5)",
                "rewardedVideoError(3)"), QtNatives.calls);
    }

    @Test
    public void showWithNoAdOrAFinishingActivitySendsErrorThree() {
        // Error 3 is sent when there is no ad, and a loaded ad is also refused once the activity
        // is finishing.
        mRewarded.show();
        mRewarded.load("unit");
        runLooper();
        mActivity.finish();
        mRewarded.show();
        assertEquals(List.of("rewardedVideoError(3)", "rewardedVideoEvent(1)", "rewardedVideoError(3)"), QtNatives.calls);
    }

    @Test
    public void appDestroyDropsTheAd() {
        mRewarded.load("unit");
        runLooper();
        // State 3 drops the loaded ad, so show finds none.
        mRewarded.appStateChanged(3);
        mRewarded.show();
        assertEquals(List.of("rewardedVideoEvent(1)", "rewardedVideoError(3)"), QtNatives.calls);
    }
}
