/*
 * Wraps one interstitial ad behind a single shared instance. loadAd requests an ad for
 * Constant.KsScreenId, stores the first result and sets Constant.isScreenLoad, which HomeFragment
 * reads to decide whether to wait for an interstitial. showAd plays the stored ad and calls the
 * one registered listener when its page closes.
 */
package com.hb.picturequality;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

public class ScreenUtil {
    private static ScreenUtil screenUtil;
    private static KsInterstitialAd ad;
    private onScreenListener onScreenListener;
    private String TAG = "ScreenUtil";
    /**
     * 获取单例对象
     */
    public static ScreenUtil getInstance() {
        if (screenUtil == null) {
            synchronized (ScreenUtil.class) {
                if (screenUtil == null) {
                    screenUtil = new ScreenUtil();
                }
            }
        }
        return screenUtil;
    }

    public void loadAd() {
        KsScene scene = new KsScene.Builder(Constant.KsScreenId).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                // The flag is set before the ad is stored, and both stay until a later load
                // changes them.
                Constant.isScreenLoad = true;
                ad = list.get(0);
            }

            @Override
            public void onError(int code, String msg) {
                // A failed load clears the flag but keeps any ad from an earlier load.
                Constant.isScreenLoad = false;
            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        });
    }

    public void showAd(Activity activity) {
        // With no ad ever loaded this returns silently and the listener is never called.
        if (ad == null) {
            return;
        }
        ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onPageDismiss() {
                if (onScreenListener != null) {
                    // Only the page dismissal reaches the listener; the other callbacks are
                    // ignored.
                    onScreenListener.onClose();
                }
            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError(int code, int extra) {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onSkippedAd() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClosed() {

            }
        });
        ad.showInterstitialAd(activity, null);
    }
    /**
     * 回调接口
     */
    public void setOnScreenListener(ScreenUtil.onScreenListener onScreenListener) {
        this.onScreenListener = onScreenListener;
    }

    public interface onScreenListener {
        void onClose();
    }
}
