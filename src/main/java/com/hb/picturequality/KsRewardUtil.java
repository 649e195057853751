/*
 * Wraps one reward video ad behind a single shared instance. loadAd requests an ad for
 * Constant.KsRewardId and keeps the first result in a static field, and showAd plays it or, with
 * none ready, shows a toast and starts a new load. Playback start clears the stored ad so it is
 * never shown twice. Closing the ad page starts another load and notifies the one registered
 * listener only when the reward was verified.
 */
package com.hb.picturequality;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;

public class KsRewardUtil {
    private static KsRewardUtil ksRewardUtil;
    private static KsRewardVideoAd ksRewardVideoAd;
    private onRewardListener onRewardListener;

    /**
     * 获取单例对象
     */
    public static KsRewardUtil getInstance() {
        if (ksRewardUtil == null) {
            synchronized (KsRewardUtil.class) {
                if (ksRewardUtil == null) {
                    ksRewardUtil = new KsRewardUtil();
                }
            }
        }
        return ksRewardUtil;
    }

    /**
     * 加载激励视频广告
     */
    public void loadAd() {
        KsScene scene = new KsScene.Builder(Constant.KsRewardId).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // 通常错误码和错误信息可以供排查问题使用
                Log.e("KsRewardUtil", "onError: " + msg);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // Only the first ad of the result is kept, and a later load overwrites it.
                ksRewardVideoAd = list.get(0);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
            }
        });
    }

    /**
     * 展示激励视频广告
     */
    public void showAd(Activity activity) {
        // 尚无广告，需要重新加载
        if (ksRewardVideoAd == null) {
            // With no ad ready the call only starts a load and returns, so the caller has to call
            // showAd again later.
            Toast.makeText(activity, "暂无广告请稍后再试", Toast.LENGTH_SHORT).show();
            loadAd();
            return;
        }
        // 设置广告播放状态回调
        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            // Set by onRewardVerify; an ad closed before the reward condition is not counted.
            private boolean rewarded;

            @Override
            public void onAdClicked() {
                // 激励视频广告被点击
            }

            @Override
            public void onPageDismiss() {
                // 回到当前页面时会触发
                if (onRewardListener != null && rewarded) {
                    // Fires when the ad page closes after onRewardVerify was reached. Callers count
                    // watched ads here.
                    onRewardListener.onClose();
                }
                // A new load starts on every close, rewarded or not, so the next showAd usually
                // finds an ad.
                loadAd();
            }

            @Override
            public void onVideoPlayEnd() {
                // 激励视频播放完毕
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // 激励视频播放出错
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                // 激励视频播放过程中点击跳过
            }

            @Override
            public void onVideoPlayStart() {
                // 激励视频播放开始，已播放的广告不再复用
                if (onRewardListener != null) {
                    onRewardListener.onStart();
                }
                // Cleared at playback start; until the load started on close finishes, showAd
                // takes the no-ad path.
                ksRewardVideoAd = null;
            }


            @Override
            public void onRewardVerify() {
                // 达到奖励发放条件时触发
                rewarded = true;
            }

            @Override
            public void onExtraRewardVerify(int extraRewardType) {
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                // 多阶段触发的激励回调
            }
        });
        // 展示激励视频广告
        ksRewardVideoAd.showRewardVideoAd(activity, null);

    }

    /**
     * 回调接口
     */
    public void setOnRewardListener(KsRewardUtil.onRewardListener onRewardListener) {
        // There is one listener slot, so this replaces whatever was set before.
        this.onRewardListener = onRewardListener;
    }

    public interface onRewardListener {
        void onClose();

        void onStart();
    }
}
