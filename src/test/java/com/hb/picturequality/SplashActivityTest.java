/*
 * Starts whatever activity the manifest names as launcher, without hard-coding it, and checks the
 * start flow. A first run asks for permissions with request code 321 and clears the isFirst flag.
 * Later runs skip the prompt, and every ad outcome still starts MainActivity exactly once and
 * finishes. The date stored in adCount decides whether the count is reset.
 */
package com.hb.picturequality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.kwad.sdk.api.KsLoadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

/**
 * The start, from the manifest's launcher activity. README's start command runs firstRun.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The load, disable and play switches are static, so each is cleared after every test.
     */
    @After
    public void adsBack() {
        KsLoadManager.setLoadFails(false);
        KsLoadManager.setAdDisabled(false);
        KsLoadManager.setPlayFails(false);
    }

    private Activity launch() throws ClassNotFoundException {
        // getLaunchIntentForPackage reads the launcher from the manifest, and the class has to be
        // on the test classpath for Class.forName to load it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start: " + type.getSimpleName());
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    /**
     * Exactly one start is expected, since a second call returns null, and isFinishing() shows the
     * splash leaves itself behind.
     */
    private void assertMainStarted(Activity splash) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("then: " + next.getComponent().getShortClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRun_asksForStorageThenPlaysAdThenOpensMain() throws Exception {
        Activity splash = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Code 321 must be what the app checks in onRequestPermissionsResult for the grant below
        // to continue the flow.
        assertEquals(321, request.requestCode);
        System.out.println("asks for: " + String.join(", ", request.requestedPermissions));
        assertFalse(app.getSharedPreferences("isFirst", 0).getBoolean("first", true));
        // In Robolectric, requesting permissions itself records an ACTION_REQUEST_PERMISSIONS
        // intent, which this line consumes.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idle();
        // Even after idling, nothing else starts while the permission answer is pending.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The grant array must match requestedPermissions in length, one result per permission
        // asked.
        splash.onRequestPermissionsResult(321, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertMainStarted(splash);
    }

    @Test
    public void laterRun_noPrompt_andEveryAdOutcomeReachesMain() throws Exception {
        // first = false marks a later run, so no permission is requested.
        app.getSharedPreferences("isFirst", 0).edit().putBoolean("first", false).commit();
        Activity splash = launch();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertMainStarted(splash);

        // Each failure mode is switched on alone, and each must still end in MainActivity.
        KsLoadManager.setLoadFails(true);
        assertMainStarted(launch());

        KsLoadManager.setLoadFails(false);
        KsLoadManager.setAdDisabled(true);
        assertMainStarted(launch());

        KsLoadManager.setAdDisabled(false);
        KsLoadManager.setPlayFails(true);
        assertMainStarted(launch());
    }

    @Test
    public void dailyReset_onlyWhenTheStoredDayDiffers() throws Exception {
        app.getSharedPreferences("isFirst", 0).edit().putBoolean("first", false).commit();
        SharedPreferences adCount = app.getSharedPreferences("adCount", 0);
        Calendar calendar = Calendar.getInstance();
        // The key is year × 1000 + DAY_OF_YEAR; day 45 of year Y gives Y·1000 + 45, and since the
        // day never reaches 1000, different days give different keys.
        int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);

        // The stored date equals today, so the count of 3 is kept.
        adCount.edit().putInt("date", today).putInt("count", 3).commit();
        launch();
        assertEquals(3, adCount.getInt("count", -1));

        // A different stored date resets the count to 0 and writes today's key back.
        adCount.edit().putInt("date", today - 1).commit();
        launch();
        assertEquals(0, adCount.getInt("count", -1));
        assertEquals(today, adCount.getInt("date", -1));
    }
}
