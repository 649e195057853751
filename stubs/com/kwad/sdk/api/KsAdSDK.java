/*
 * In this stub, init ignores its context and config and only marks the SDK as initialised.
 */
package com.kwad.sdk.api;

import android.content.Context;

/**
 * Plain stand-in for the Kuaishou ad SDK (not served): no network and no real ads. Until init is
 * called, every load answers onError.
 */
public class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();
    static boolean initialised;

    public static void init(Context context, SdkConfig config) {
        initialised = true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
