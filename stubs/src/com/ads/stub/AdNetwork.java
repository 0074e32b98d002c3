// Stand-in for the ad network behind HiVideoPage.loadInsertAD/showADDialog. There is no ad to show
// here, so every request answers onNoAd and nothing is ever granted.
package com.ads.stub;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads interstitial and reward-video ads.
 */
public final class AdNetwork {
    private static final String NO_AD = "暂无广告";

    /**
     * Outcome of an ad request. onReward means the user earned the reward of a reward video.
     */
    public interface AdListener {
        void onReward();

        void onNoAd(String reason);
    }

    private AdNetwork() {
    }

    /**
     * Loads an interstitial, which shows itself when the network has one; this one never has.
     */
    public static void loadInterstitial(Activity activity) {
    }

    public static void showRewardVideo(Activity activity, AdListener listener) {
        answerNoAd(listener);
    }

    private static void answerNoAd(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAd(NO_AD);
            }
        });
    }
}
