/*
 * In this stub the activity and config are ignored, and onAdShow, onAdClosed, onAdClicked,
 * onSkippedAd and onVideoPlayError are never called.
 */
package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Plain stand-in for the Kuaishou ad SDK's interstitial ad (not served). Showing it plays later on
 * the main looper: play start, play end, page dismiss.
 */
public class KsInterstitialAd {
    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        KsLoadManager.later(() -> {
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onSkippedAd();

        void onAdShow();

        void onAdClosed();
    }
}
