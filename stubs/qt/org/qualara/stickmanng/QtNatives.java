// Stand-in for the game's native (C++) side, which is not here: under Robolectric these shadows
// take the ad classes' native calls, keep them in `calls` and print them.
package org.qualara.stickmanng;

import org.qualara.admob.AndroidAdMobBanner;
import org.qualara.admob.AndroidAdMobInterstitial;
import org.qualara.admob.AndroidAdMobRewardedVideo;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

public final class QtNatives {
    /** Each native call as `name(arg, arg)`, in the order they came. */
    public static final List<String> calls = new ArrayList<>();

    private QtNatives() {}

    private static void receive(String name, Object... args) {
        StringBuilder line = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            line.append(i > 0 ? ", " : "").append(args[i]);
        }
        calls.add(line.append(')').toString());
        System.out.println(line);
    }

    @Implements(AndroidAdMobBanner.class)
    public static class Banner {
        @Implementation
        protected static void bannerEvent(int adEventType) {
            receive("bannerEvent", adEventType);
        }

        @Implementation
        protected static void bannerError(int errorId) {
            receive("bannerError", errorId);
        }

        @Implementation
        protected static void sendBannerDimensions(int width, int height) {
            receive("sendBannerDimensions", width, height);
        }
    }

    @Implements(AndroidAdMobInterstitial.class)
    public static class Interstitial {
        @Implementation
        protected static void interstitialEvent(int adEventType) {
            receive("interstitialEvent", adEventType);
        }

        @Implementation
        protected static void interstitialError(int errorCode) {
            receive("interstitialError", errorCode);
        }
    }

    @Implements(AndroidAdMobRewardedVideo.class)
    public static class RewardedVideo {
        @Implementation
        protected static void rewardedVideoEvent(int event) {
            receive("rewardedVideoEvent", event);
        }

        @Implementation
        protected static void rewardedVideoError(int errorId) {
            receive("rewardedVideoError", errorId);
        }

        @Implementation
        protected static void rewardedVideoReward(String rewardType, int rewardAmount) {
            receive("rewardedVideoReward", rewardType, rewardAmount);
        }
    }
}
