/*
 * Here pages are only written to the log, and nothing is counted or sent.
 */
package com.umeng.analytics;

import android.util.Log;

/**
 * Plain stand-in for the Umeng analytics SDK's page statistics (not served): it logs what it is given.
 */
public class MobclickAgent {
    public static void onPageStart(String page) {
        Log.i("MobclickAgent", "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.i("MobclickAgent", "onPageEnd " + page);
    }
}
