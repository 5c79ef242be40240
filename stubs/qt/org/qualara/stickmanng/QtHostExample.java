// Stand-in for the game's part (its QtActivity and C++ side): drives each ad class as the game
// does. Start: mvn -B -q test -Dtest=QtHostExample [-DadUnitId=...] [-DadSize=N]
package org.qualara.stickmanng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.qualara.admob.AndroidAdMobBanner;
import org.qualara.admob.AndroidAdMobInterstitial;
import org.qualara.admob.AndroidAdMobRewardedVideo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QtHostExample {
    /** Lets the SDK's answers, posted to the main looper, arrive. */
    public static void runLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user closes the full-screen ad or page that is open, if any. */
    public static void closeOpenAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        runLooper();
    }

    @Test
    public void run() {
        String adUnitId = System.getProperty("adUnitId", "example-ad-unit");
        int adSize = Integer.parseInt(System.getProperty("adSize", "0"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AndroidAdMobBanner banner = new AndroidAdMobBanner(activity);
        banner.createBanner(adUnitId, adSize);
        banner.loadBanner();
        runLooper();
        banner.showBanner();
        banner.sendBannerDimensionsToNative();
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        closeOpenAd();
        banner.hideBanner();
        banner.appStateChanged(3);

        AndroidAdMobInterstitial interstitial = new AndroidAdMobInterstitial(activity);
        interstitial.setUnitId(adUnitId);
        runLooper();
        interstitial.show();
        closeOpenAd();
        interstitial.appStateChanged(3);

        AndroidAdMobRewardedVideo rewarded = new AndroidAdMobRewardedVideo(activity);
        rewarded.load(adUnitId);
        runLooper();
        rewarded.show();
        closeOpenAd();
        rewarded.appStateChanged(3);
    }
}
