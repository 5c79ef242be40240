// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the project calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandIn;

/** Shows once; a later show of the same ad fails. */
public class InterstitialAd {
    private FullScreenContentCallback mCallback;
    private boolean mShown = false;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        StandIn.answer(adUnitId, () -> callback.onAdLoaded(new InterstitialAd()), callback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    /**
     * The SDK lets the callback stay unset; here show throws a NullPointerException when no
     * callback is set.
     */
    public void show(Activity activity) {
        if (mShown) {
            mCallback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
            return;
        }
        mShown = true;
        StandIn.open(activity, 0xFFFB8C00, mCallback::onAdDismissedFullScreenContent);
        mCallback.onAdShowedFullScreenContent();
    }
}
