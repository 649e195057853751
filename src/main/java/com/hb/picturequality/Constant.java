/*
 * Shared static values: three fixed long ids and one mutable process-wide flag, so every screen
 * that reads isScreenLoad sees the same value.
 */
package com.hb.picturequality;

/**
 * 快手广告位 id (fill in your own) and whether an interstitial ad is loaded.
 */
public class Constant {
    public static final long KsSplashFullId = 1L;
    public static final long KsRewardId = 2L;
    public static final long KsScreenId = 3L;
    /**
     * Set by ScreenUtil: true once an interstitial has loaded, false after a failed load.
     */
    public static boolean isScreenLoad = false;
}
