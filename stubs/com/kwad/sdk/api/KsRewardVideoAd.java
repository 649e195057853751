/*
 * In this stub the activity and config are ignored, and onAdClicked, onVideoPlayError,
 * onVideoSkipToEnd, onExtraRewardVerify and onRewardStepVerify are never called.
 */
package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Plain stand-in for the Kuaishou ad SDK's reward video ad (not served). Showing it plays later on
 * the main looper: play start, play end, the reward, page dismiss; closed early, only the start and
 * the dismiss.
 */
public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        KsLoadManager.later(() -> {
            listener.onVideoPlayStart();
            if (!KsLoadManager.closedEarly) {
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
            }
            listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }
}
