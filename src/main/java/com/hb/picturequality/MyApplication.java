/*
 * At process start it initializes the ad SDK and then the analytics SDK, calling preInit before
 * init, so both are ready before any screen uses them.
 */
package com.hb.picturequality;

import android.app.Application;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        initKSSDK(this);
        //预初始化
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "mv_huazhizhushou");
        //正式初始化
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "mv_huazhizhushou", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * 初始化快手广告
     */
    public static void initKSSDK(Context applicationContext) {
        // Debug mode is on and the SDK may show notifications.
        KsAdSDK.init(applicationContext, new SdkConfig.Builder()
                .appId("YOUR_KS_APP_ID")
                .showNotification(true) // 是否显示推送通知栏
                .debug(true)
                .build());
    }
}
