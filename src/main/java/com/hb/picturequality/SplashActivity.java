/*
 * Shows a splash screen, resets a per-day ad counter kept in the "adCount" preferences, then
 * either asks for storage permissions on the first run or loads a full-screen video ad straight
 * away. The permission result callback also loads the ad, so both paths end in the same ad
 * request. A load error, a null or disabled ad, a playback error and the ad page closing all lead
 * to opening MainActivity and finishing the splash.
 */
package com.hb.picturequality;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.Calendar;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * Preferences file "isFirst" with key "first", which defaults to true so a fresh install
     * counts as a first run.
     */
    private SharedPreferences isFirstSp;
    private boolean isFirst;
    /**
     * Storage permissions asked for only on the first run, under request code 321.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //沉浸式状态栏
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(SplashActivity.this);
        isFirstSp = getSharedPreferences("isFirst", Context.MODE_PRIVATE);
        isFirst = isFirstSp.getBoolean("first", true);
        SharedPreferences adCount = getSharedPreferences("adCount", Context.MODE_PRIVATE);
        int date = adCount.getInt("date", 0);
        // The year and the day of the year are stored and compared. For example, 2026349 with today
        // 2026350 resets the count, and a first run (stored 0) always resets it.
        Calendar calendar = Calendar.getInstance();
        int currentDate = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        //日期变化时重置广告次数
        if (date != currentDate) {
            SharedPreferences.Editor editor = adCount.edit();
            editor.putInt("date", currentDate);
            editor.putInt("count", 0);
            // commit writes synchronously, so the reset date and zero count are stored before
            // FunctionAdapter reads "count" from the same file.
            editor.commit();
        }
        if (isFirst) {
            RequestPermission();
            // The flag is cleared as soon as the request starts rather than when the result
            // arrives, so a later launch goes straight to the ad even if the dialog was never
            // answered.
            SharedPreferences.Editor firstSp = isFirstSp.edit();
            firstSp.putBoolean("first", false).commit();
        } else {
            RequestSplashAd();
        }
    }

    private void RequestPermission() {
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted or denied, the ad is requested next; grantResults is not checked.
        if (requestCode == 321) {
            RequestSplashAd();
        }
    }

    private void RequestSplashAd() {
        // The scene is built from the slot id in Constant.KsSplashFullId.
        KsScene scene = new KsScene.Builder(Constant.KsSplashFullId).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // A failed load opens the main screen instead of leaving the user on the splash.
                GotoMainActivity();
                Log.e(TAG, "onError: " + msg);
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                // Only the first ad of the list is used.
                KsFullScreenVideoAd ks = list.get(0);
                if (ks != null && ks.isAdEnable()) {
                    ks.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onPageDismiss() {
                            GotoMainActivity();
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            GotoMainActivity();
                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        @Override
                        public void onVideoPlayStart() {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                    // The ad plays over this activity, and the main screen opens later from
                    // onPageDismiss or onVideoPlayError.
                    ks.showFullScreenVideoAd(SplashActivity.this, null);

                } else {
                    // An ad that is null or not enabled is skipped.
                    GotoMainActivity();
                }
            }
        });
    }

    private void GotoMainActivity() {
        // A playback error is followed by the page dismiss; only the first of them opens MainActivity.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash, so Back from MainActivity does not return to it.
        finish();
    }


}
