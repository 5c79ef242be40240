/*
 * Loads and shows one AdMob rewarded ad and sends loads, rewards, completion and failures to
 * native code. The constructor starts SDK initialization, and load asks the SDK for an ad on the
 * UI thread. On success, load stores the ad with a callback that reports dismissal as completion.
 * show takes the stored ad, clears the field, and shows the ad with a listener that forwards the
 * earned reward. Failures of every kind reach native code as the single ERROR_NO_FILL code.
 */
package org.qualara.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AndroidAdMobRewardedVideo extends AndroidAdMob {
    /**
     * Only DESTROY changes state; CREATE is only logged, and other values are ignored.
     */
    private static final int APP_STATE_CREATE = 0;
    private static final int APP_STATE_DESTROY = 3;

    private static final int EVENT_LOADED = 1;
    /**
     * Sent for load failures, show refusals, a missing ad and an unusable activity alike, so
     * native code cannot tell these causes apart.
     */
    private static final int ERROR_NO_FILL = 3;
    private static final int EVENT_COMPLETED = 5;

    private final Activity mActivityInstance;
    private RewardedAd mRewardedAd = null; // مرجع لحفظ الإعلان المكافئ

    public AndroidAdMobRewardedVideo(Activity activity) {
        this.mActivityInstance = activity;
        
        // A null or finishing activity skips SDK initialization, and the field keeps that
        // activity.
        if (mActivityInstance == null || mActivityInstance.isFinishing()) {
            Log.e("AdMob", "Activity instance is not valid for initialization.");
            return;
        }

        // The completion callback only logs, and load does not wait for initialization.
        MobileAds.initialize(mActivityInstance, initializationStatus -> Log.d("AdMob", "Initialized"));
    }

    // دالة لتحميل الإعلان باستخدام UnitId المعطى.
    public void load(final String rewardedUnitId) {
        mActivityInstance.runOnUiThread(() -> {
            AdRequest adRequest = new AdRequest.Builder().build();
            
            RewardedAd.load(mActivityInstance, rewardedUnitId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    // Replaces any earlier ad that was loaded but not yet shown.
                    mRewardedAd = rewardedAd;
                    // Closing the ad completes it; a refused show is an error, as for a missing ad.
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            rewardedVideoEvent(EVENT_COMPLETED);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            rewardedVideoError(ERROR_NO_FILL);
                        }
                    });
                    Log.d("AdMob", "Rewarded ad loaded.");
                    // The callback is attached before EVENT_LOADED is sent, so a show triggered by
                    // that event has it in place.
                    rewardedVideoEvent(EVENT_LOADED);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.e("AdMob", "Failed to load rewarded ad: " + loadAdError.getMessage());
                    rewardedVideoError(ERROR_NO_FILL);
                }
            });
        });
    }

    // دالة لعرض الإعلان.
    public void show() {
        // Checked on the calling thread before anything is posted, so failures are reported right
        // away.
        if (mRewardedAd == null) {
            Log.e("AdMob", "Rewarded ad is null or not loaded.");
            rewardedVideoError(ERROR_NO_FILL);
            return;
        }

        if (mActivityInstance == null || mActivityInstance.isFinishing()) {
            Log.e("AdMob", "Activity is not valid for showing ad.");
            rewardedVideoError(ERROR_NO_FILL);
            return;
        }

        // The ad shows once, so it is taken here and a later show finds no ad.
        final RewardedAd rewardedAd = mRewardedAd;
        mRewardedAd = null;
        mActivityInstance.runOnUiThread(() -> {
            // The reward listener fires when the user earns the reward, separately from dismissal,
            // so native code can get a reward and also EVENT_COMPLETED.
            rewardedAd.show(mActivityInstance, rewardItem -> {
                Log.d("AdMob", "User earned reward: " + rewardItem.getAmount() + " " + rewardItem.getType());
                String rewardType = rewardItem.getType();
                // A null reward type is sent as "unknown"; the amount is passed unchanged.
                rewardedVideoReward(rewardType != null ? rewardType : "unknown", rewardItem.getAmount());
            });
        });
    }
    
    // دالة إدارة حالة التطبيق.
    public void appStateChanged(int newState) {
        switch(newState) {
            case APP_STATE_CREATE:
                Log.d("AdMob", "App state: CREATE");
                break;
            case APP_STATE_DESTROY:
                Log.d("AdMob", "App state: DESTROY");
                // Drops the unshown ad without any SDK call; a later show reports ERROR_NO_FILL.
                mRewardedAd = null;
                break;
        }
    }

    /**
     * Implemented in native code; the native side must provide these exact static signatures.
     */
    private static native void rewardedVideoEvent(int event);
    private static native void rewardedVideoError(int errorId);
    private static native void rewardedVideoReward(String rewardType, int rewardAmount);
}
