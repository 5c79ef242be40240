// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the project calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandIn;

/**
 * Closing it counts as watched to the end. An ad unit's reward is set on the ad
 * server, which the stand-in has not: its reward is 10 "coins".
 */
public class RewardedAd {
    private FullScreenContentCallback mCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        StandIn.answer(adUnitId, () -> callback.onAdLoaded(new RewardedAd()), callback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    /**
     * Unlike the SDK, this never calls onAdShowedFullScreenContent, lets the same ad show again,
     * and needs the callback to be set.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        StandIn.open(activity, 0xFF8E24AA, () -> {
            listener.onUserEarnedReward(new RewardItem("coins", 10));
            mCallback.onAdDismissedFullScreenContent();
        });
    }
}
