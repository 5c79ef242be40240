/*
 * Loads one AdMob interstitial ad and shows it on request, sending load, show and close outcomes
 * to native code. setUnitId drops any previous ad and starts an asynchronous load. The load
 * callback stores the ad, attaches InterstitialListener and sets the loaded flag that show checks.
 * destroyInterstitial and the DESTROY app state only drop the references. Every SDK interaction is
 * posted to the UI thread, and it is the only place mInterstitialAd is changed.
 */
package org.qualara.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AndroidAdMobInterstitial extends AndroidAdMob {
    /**
     * Any state value other than these two is only logged.
     */
    private static final int APP_STATE_CREATE = 0;
    private static final int APP_STATE_DESTROY = 3;

    /**
     * Event codes for interstitialEvent; they differ from the banner's numbering.
     */
    private static final int EVENT_LOADED = 1;
    private static final int EVENT_CLOSED = 2;
    private static final int EVENT_CLICKED = 3;

    private final Activity mActivityInstance;

    /**
     * Set only by a successful load and cleared only by destroyInterstitial; the flag moves with
     * it.
     */
    private InterstitialAd mInterstitialAd = null;
    private boolean mInterstitialAdLoaded = false;

    public AndroidAdMobInterstitial(Activity activity) {
        mActivityInstance = activity;
    }

    public void setUnitId(final String adUnitId) {
        mActivityInstance.runOnUiThread(() -> {
            if (mInterstitialAd != null) {
                Log.w("AdMob", "InterstitialAd is already created. Destroying the old one.");
                // This runs on the UI thread, so the old references are cleared at once, before
                // the new load starts.
                destroyInterstitial();
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            // Loading is asynchronous; until onAdLoaded runs, show only logs that the ad is not
            // ready.
            InterstitialAd.load(mActivityInstance, adUnitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    // Attached at load time so that callbacks from a later show reach native code.
                    mInterstitialAd.setFullScreenContentCallback(new InterstitialListener());
                    mInterstitialAdLoaded = true;
                    interstitialEvent(EVENT_LOADED);
                    Log.d("AdMob", "InterstitialAd loaded successfully.");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // A failure stores nothing, so after the earlier clear, show stays not ready.
                    interstitialError(adError.getCode()); 
                    Log.e("AdMob", "InterstitialAd failed to load: " + adError.getMessage());
                }
            });
        });
    }

    public void show() {
        mActivityInstance.runOnUiThread(() -> {
            // Showing does not clear the ad, so a later show call can show the same ad object
            // again.
            if (mInterstitialAd != null && mInterstitialAdLoaded) {
                mInterstitialAd.show(mActivityInstance);
                Log.d("AdMob", "InterstitialAd is shown.");
            } else {
                Log.w("AdMob", "InterstitialAd is not ready to be shown.");
            }
        });
    }

    public void destroyInterstitial() {
        mActivityInstance.runOnUiThread(() -> {
            // Only drops references; the SDK is not asked to release anything.
            mInterstitialAd = null;
            mInterstitialAdLoaded = false;
            Log.d("AdMob", "InterstitialAd destroyed.");
        });
    }

    public void appStateChanged(int newState) {
        switch (newState) {
            case APP_STATE_CREATE:
                Log.d("AdMob", "App state: CREATE.");
                break;
            case APP_STATE_DESTROY:
                destroyInterstitial();
                break;
            default:
                Log.d("AdMob", "App state: " + newState);
                break;
        }
    }

    private class InterstitialListener extends FullScreenContentCallback {
        @Override
        public void onAdDismissedFullScreenContent() {
            interstitialEvent(EVENT_CLOSED);
            Log.d("AdMob", "InterstitialAd closed.");
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            interstitialError(adError.getCode()); 
            Log.e("AdMob", "InterstitialAd failed to show: " + adError.getMessage());
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Showing is reported to native code with EVENT_CLICKED (3); no separate click
            // callback is overridden.
            interstitialEvent(EVENT_CLICKED);
            Log.d("AdMob", "InterstitialAd is showing full-screen content.");
        }
    }

    private native static void interstitialEvent(int adEventType);
    private native static void interstitialError(int errorCode);
}
