/*
 * Drives AndroidAdMobBanner on a Robolectric activity and checks two results: the AdView children
 * of the content view, and the native calls that QtNatives recorded. Load answers, and work posted
 * from other threads, arrive only when runLooper runs the main looper. Calls made on the test's
 * own main thread act at once. Sizes are compared in pixels, so every dp size doubles.
 */
package org.qualara.admob;

import static org.junit.Assert.assertEquals;
import static org.qualara.stickmanng.QtHostExample.closeOpenAd;
import static org.qualara.stickmanng.QtHostExample.runLooper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.qualara.stickmanng.QtNatives;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** At density 2, so that dp and pixels differ. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AndroidAdMobBannerTest {
    /**
     * BANNER is 320 by 50 dp, which at density 2 is 640 by 100 pixels.
     */
    private static final String BANNER_PX = "sendBannerDimensions(640, 100)";

    private ViewGroup mContent;
    private AndroidAdMobBanner mBanner;

    @Before
    public void setUp() {
        // The list is static and shared by every test, so without this the calls of earlier tests
        // would show up here.
        QtNatives.calls.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mContent = activity.findViewById(android.R.id.content);
        mBanner = new AndroidAdMobBanner(activity);
    }

    /**
     * Checking for exactly one child is how the tests see that a new banner replaced the last one.
     */
    private AdView onlyAdView() {
        assertEquals(1, mContent.getChildCount());
        return (AdView) mContent.getChildAt(0);
    }

    @Test
    public void createBannerPutsOneAdViewTopLeftAndSendsItsSizeInPixels() {
        // Code 3 is MEDIUM_RECTANGLE, 300 by 250 dp, so here it is 600 by 500 pixels.
        mBanner.createBanner("unit", 3);
        runLooper();
        AdView view = onlyAdView();
        assertEquals(List.of(0, 0, 600, 500), List.of(view.getLeft(), view.getTop(), view.getWidth(), view.getHeight()));
        // createBanner sends the size itself; no load is needed first.
        assertEquals(List.of("sendBannerDimensions(600, 500)"), QtNatives.calls);
    }

    @Test
    public void eachCreateBannerReplacesTheLastAndUnknownSizeCodesGiveBanner() {
        AdSize[] sizes = {AdSize.BANNER, AdSize.FULL_BANNER, AdSize.LARGE_BANNER, AdSize.MEDIUM_RECTANGLE,
                AdSize.FLUID, AdSize.WIDE_SKYSCRAPER};
        // The codes -1, 6 and 7 lie outside the known codes 0 to 5, and each of them must give
        // BANNER.
        for (int code = -1; code <= 7; code++) {
            mBanner.createBanner("unit", code);
            assertEquals(code >= 0 && code <= 5 ? sizes[code] : AdSize.BANNER, onlyAdView().getAdSize());
        }
    }

    @Test
    public void loadBannerSendsLoadedOrTheLoadError() {
        mBanner.createBanner("unit", 0);
        mBanner.loadBanner();
        runLooper();
        // An empty ad unit id fails to load with code 1, which is sent as bannerError(1).
        mBanner.createBanner("", 0);
        mBanner.loadBanner();
        runLooper();
        assertEquals(List.of(BANNER_PX, "bannerEvent(1)", BANNER_PX, "bannerError(1)"), QtNatives.calls);
    }

    @Test
    public void showAndHideSetTheBannerVisibility() {
        mBanner.createBanner("unit", 0);
        // Hiding uses GONE, so the hidden banner also gives up its layout space.
        mBanner.hideBanner();
        assertEquals(View.GONE, onlyAdView().getVisibility());
        mBanner.showBanner();
        assertEquals(View.VISIBLE, onlyAdView().getVisibility());
    }

    @Test
    public void destroyAndAppDestroyRemoveTheBannerAndItsPendingLoad() {
        mBanner.createBanner("unit", 0);
        // State 0 keeps the banner, while state 3 removes it.
        mBanner.appStateChanged(0);
        onlyAdView();
        mBanner.destroyBanner();
        assertEquals(0, mContent.getChildCount());
        mBanner.createBanner("unit", 0);
        mBanner.loadBanner();
        // State 3 comes before the load's answer arrives, so that answer is dropped and no
        // bannerEvent is sent.
        mBanner.appStateChanged(3);
        runLooper();
        assertEquals(0, mContent.getChildCount());
        assertEquals(List.of(BANNER_PX, BANNER_PX), QtNatives.calls);
    }

    @Test
    public void callsFromTheGameThreadActAfterTheTasksPostedBeforeThem() throws InterruptedException {
        onGameThread(() -> {
            mBanner.createBanner("unit", 0);
            mBanner.loadBanner();
        });
        assertEquals(List.of(BANNER_PX, "bannerEvent(1)"), QtNatives.calls);
        // After the first destroy there is no banner, so load, show, hide and the second destroy
        // must all do nothing.
        onGameThread(() -> {
            mBanner.destroyBanner();
            mBanner.loadBanner();
            mBanner.showBanner();
            mBanner.hideBanner();
            mBanner.destroyBanner();
        });
        assertEquals(0, mContent.getChildCount());
    }

    /** The game's native thread makes the calls; then the UI thread runs what they posted. */
    private static void onGameThread(Runnable calls) throws InterruptedException {
        // Joining first means every call from the game thread is queued before the single looper
        // run.
        Thread game = new Thread(calls);
        game.start();
        game.join();
        runLooper();
    }

    @Test
    public void sendBannerDimensionsToNativeSendsPixels() {
        mBanner.createBanner("unit", 0);
        mBanner.sendBannerDimensionsToNative();
        assertEquals(List.of(BANNER_PX, "sendBannerDimensions(640, 100)"), QtNatives.calls);
    }

    @Test
    public void withNoBannerCallsSendNothingButZeroDimensions() {
        mBanner.loadBanner();
        mBanner.showBanner();
        mBanner.hideBanner();
        mBanner.destroyBanner();
        runLooper();
        mBanner.sendBannerDimensionsToNative();
        // The size of a missing banner is reported as 0 by 0.
        assertEquals(List.of("sendBannerDimensions(0, 0)"), QtNatives.calls);
    }

    @Test
    public void clickOnTheLoadedBannerAndClosingWhatItOpenedAreSent() {
        mBanner.createBanner("unit", 0);
        mBanner.loadBanner();
        runLooper();
        // Clicking the loaded banner sends bannerEvent(2), and closing the page that the click
        // opened sends bannerEvent(3).
        onlyAdView().performClick();
        closeOpenAd();
        assertEquals(List.of(BANNER_PX, "bannerEvent(1)", "bannerEvent(2)", "bannerEvent(3)"), QtNatives.calls);
    }
}
