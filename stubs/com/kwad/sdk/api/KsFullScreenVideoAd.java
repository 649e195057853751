/*
 * In this stub the activity and config are ignored, the whole callback sequence runs in one posted
 * task, and onAdClicked and onSkippedVideo are never called.
 */
package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Plain stand-in for the Kuaishou ad SDK's full-screen video ad (not served). Showing it plays later
 * on the main looper: play start, play end (or a playback error), page dismiss.
 */
public class KsFullScreenVideoAd {
    private final boolean enabled;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAdEnable() {
        return enabled;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        KsLoadManager.later(() -> {
            listener.onVideoPlayStart();
            if (KsLoadManager.playFails) {
                listener.onVideoPlayError(1, 0);
            } else {
                listener.onVideoPlayEnd();
            }
            listener.onPageDismiss();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
