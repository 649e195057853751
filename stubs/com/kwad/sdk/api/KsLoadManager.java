/*
 * In this stub the scene is ignored, and onFullScreenVideoResult, onRewardVideoResult and
 * onRequestResult are never called. A failure always carries code 40003 with "no ad". Whether a
 * load fails is fixed when it is called, so a flag changed before the posted task runs does not
 * alter that result.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in for the Kuaishou ad SDK's loader (not served). A load answers later on the main
 * looper, never inside the call: one ad, or onError when KsAdSDK was not initialised or while a
 * test has set loadFails. While a test has set adDisabled, full-screen ads report isAdEnable() false;
 * while it has set playFails, they report a playback error; while it has set closedEarly, reward
 * ads are closed before the reward.
 */
public class KsLoadManager {
    private static boolean loadFails, adDisabled;
    static boolean playFails, closedEarly;

    public static void setLoadFails(boolean fails) {
        loadFails = fails;
    }

    public static void setAdDisabled(boolean disabled) {
        adDisabled = disabled;
    }

    public static void setPlayFails(boolean fails) {
        playFails = fails;
    }

    public static void setClosedEarly(boolean early) {
        closedEarly = early;
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        load(listener::onError, () -> listener.onFullScreenVideoAdLoad(one(new KsFullScreenVideoAd(!adDisabled))));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        load(listener::onError, () -> listener.onRewardVideoAdLoad(one(new KsRewardVideoAd())));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        load(listener::onError, () -> listener.onInterstitialAdLoad(one(new KsInterstitialAd())));
    }

    private interface ErrorListener {
        void onError(int code, String msg);
    }

    private static void load(ErrorListener error, Runnable loaded) {
        boolean fail = loadFails || !KsAdSDK.initialised;
        later(() -> {
            if (fail) {
                error.onError(40003, "no ad");
            } else {
                loaded.run();
            }
        });
    }

    private static <T> List<T> one(T ad) {
        return Collections.singletonList(ad);
    }

    static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> list);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);

        void onRewardVideoResult(List<KsRewardVideoAd> list);
    }

    public interface InterstitialAdListener {
        void onInterstitialAdLoad(List<KsInterstitialAd> list);

        void onError(int code, String msg);

        void onRequestResult(int adNumber);
    }
}
