/*
 * Robolectric tests of the home screen that MainActivity shows first. They check the two-section
 * list and its MobclickAgent page logs, and how tiles are gated by the adCount preference: each
 * fully watched ad adds one, and a count of 3 unlocks them. They cover the ad outcomes forced
 * through the static KsLoadManager switches. They also follow the start button: the overlay
 * permission request, the check for GAME, the confirmation dialog, the game launch and the
 * draggable floating window with its close hint.
 */
package com.hb.picturequality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kwad.sdk.api.KsLoadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.List;

/**
 * The home screen, as MainActivity opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The package the start button looks for; one test installs it with a launcher activity,
     * another leaves it absent.
     */
    private static final String GAME = "com.tencent.tmgp.pubgmhd";
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences adCount = app.getSharedPreferences("adCount", 0);

    /**
     * The KsLoadManager switches are static, so each test resets them or later tests would inherit
     * failing or early-closed ads.
     */
    @After
    public void adsBack() {
        KsLoadManager.setLoadFails(false);
        KsLoadManager.setClosedEarly(false);
    }

    /**
     * The count is committed before the activity is built, and idle() then runs the posted
     * fragment transaction so the home views exist.
     */
    private Activity open(int count) {
        adCount.edit().putInt("count", count).commit();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The latest popup created in the application; null while none has been shown in the current
     * test.
     */
    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String popupText(PopupWindow popup) {
        return ((TextView) popup.getContentView().findViewById(R.id.count_desc)).getText().toString();
    }

    @Test
    public void homeList_twoSectionsWithTheirItems_andPageStatistics() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView recycler = controller.get().findViewById(R.id.recycler);
        recycler.measure(0, 0);
        // 4000 px is tall enough that both section rows are laid out and counted.
        recycler.layout(0, 0, 1080, 4000);
        assertEquals(2, recycler.getChildCount());
        String[] titles = {"画质修改", "美化专区"};
        // Section 画质修改 holds 6 tiles and 美化专区 holds 3, in this order.
        int[] items = {6, 3};
        for (int i = 0; i < 2; i++) {
            View section = recycler.getChildAt(i);
            assertEquals(titles[i], ((TextView) section.findViewById(R.id.title)).getText().toString());
            assertEquals(items[i], ((ViewGroup) section.findViewById(R.id.frame)).getChildCount());
        }
        TextView first = ((ViewGroup) recycler.getChildAt(0).findViewById(R.id.frame)).getChildAt(0).findViewById(R.id.title);
        assertEquals("流畅120帧", first.getText().toString());

        // The test expects onPageStart once the fragment resumes and onPageEnd only after pause,
        // as messages under the MobclickAgent log tag.
        assertTrue(logged("onPageStart HomeFragment"));
        assertFalse(logged("onPageEnd HomeFragment"));
        controller.pause();
        assertTrue(logged("onPageEnd HomeFragment"));
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void lockedTile_playsAdsAndCountsThem_popupShowsWhatRemains() {
        Activity main = open(0);
        // An ad closed early grants nothing: the count stays 0 and no popup appears.
        KsLoadManager.setClosedEarly(true);
        tap(main, R.id.pinch_face);
        assertEquals(0, adCount.getInt("count", 0));
        assertNull(popup());

        KsLoadManager.setClosedEarly(false);
        // A full view counts: count 1, the popup says 2 more are needed, and the window alpha
        // drops to 0.7 while it shows.
        tap(main, R.id.pinch_face);
        assertEquals(1, adCount.getInt("count", 0));
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        assertEquals("还需观看2次广告解锁该功能", popupText(popup));
        assertEquals(0.7f, main.getWindow().getAttributes().alpha, 0.001f);

        // Closing the popup puts the window alpha back to 1.
        popup.getContentView().findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0.001f);

        // A different tile raises the same counter to 2, leaving 3 − 2 = 1, so the count is shared
        // by all tiles, not kept per tile.
        tap(main, R.id.course_img);
        assertEquals(2, adCount.getInt("count", 0));
        assertTrue(popup().isShowing());
        assertEquals("还需观看1次广告解锁该功能", popupText(popup()));

        // The popup's enter button plays one more ad: the count reaches 3 and the popup closes,
        // but the tile's screen does not open on this tap.
        popup().getContentView().findViewById(R.id.enter).performClick();
        idle();
        assertEquals(3, adCount.getInt("count", 0));
        assertFalse(popup().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void lockedTile_withNoAdLoaded_toastsAndLoadsAgain() {
        // Loads fail from the moment the activity starts.
        KsLoadManager.setLoadFails(true);
        Activity main = open(0);
        // KsRewardUtil keeps the ad of an earlier screen, if any: the first tap plays it
        tap(main, R.id.game_material);
        // The baseline is read after the first tap, since that tap may or may not have played an
        // ad.
        int count = adCount.getInt("count", 0);
        KsLoadManager.setLoadFails(false);
        // Loading works again, but no ad is ready yet: the tap toasts 暂无广告请稍后再试, leaves the count
        // unchanged and is expected to start a new load.
        tap(main, R.id.game_material);
        assertEquals("暂无广告请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(count, adCount.getInt("count", 0));

        // The load started by the previous tap has completed by now, so this tap plays it and adds
        // exactly one.
        tap(main, R.id.game_material);
        assertEquals(count + 1, adCount.getInt("count", 0));
    }

    @Test
    public void unlockedTiles_openTheirScreens() {
        // A count of 3 unlocks every tile without any ad.
        Activity main = open(3);
        int[] tiles = {R.id.course_img, R.id.pinch_face, R.id.game_material, R.id.create_sensitivity};
        Class<?>[] screens = {CourseActivity.class, PinchFaceActivity.class, GameMaterialActivity.class,
                CreateSensitivityActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(main, tiles[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // big_sensitivity only toasts even when unlocked, and opening screens spends nothing: the
        // count stays 3.
        tap(main, R.id.big_sensitivity);
        assertEquals("本功能暂未开放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(3, adCount.getInt("count", 0));
    }

    @Test
    public void start_asksForOverlayPermission_thenWithGameMissingToasts() {
        // Overlay permission is denied, and the settings intent is registered in the shadow
        // PackageManager so that it resolves.
        ShadowSettings.setCanDrawOverlays(false);
        Intent settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + app.getPackageName()));
        ResolveInfo page = new ResolveInfo();
        page.activityInfo = new ActivityInfo();
        page.activityInfo.packageName = "com.android.settings";
        page.activityInfo.name = "OverlaySettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, page);
        Activity main = open(0);
        tap(main, R.id.start);
        // The request must target this app's own package in the overlay settings page.
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertEquals("package:" + app.getPackageName(), asked.getDataString());

        // Permission is granted now but GAME is not installed, so the tap toasts 未检测到此应用 and no
        // dialog is created.
        ShadowSettings.setCanDrawOverlays(true);
        tap(main, R.id.start);
        assertEquals("未检测到此应用", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void start_withGameInstalled_confirmAddsFloatingWindowAndLaunchesGame() {
        // Installs GAME with a MAIN/LAUNCHER activity so the PackageManager can build a launch
        // intent for it.
        ShadowSettings.setCanDrawOverlays(true);
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        shadowOf(app.getPackageManager()).installPackage(game);
        ComponentName gameActivity = new ComponentName(GAME, GAME + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gameActivity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gameActivity, filter);

        Activity main = open(0);
        WindowManager windowManager = (WindowManager) main.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = views(windowManager);
        // The window count before the flow lets the end of the test check that every added view
        // was removed again.
        int before = views.size();
        tap(main, R.id.start);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Confirming launches GAME's launcher activity with exactly FLAG_ACTIVITY_NEW_TASK and
        // adds the floating window as the newest view.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Intent launched = shadowOf(main).getNextStartedActivity();
        assertEquals(gameActivity, launched.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, launched.getFlags());
        View floating = last(windowManager);
        assertNotNull(floating.findViewById(R.id.close));

        // dragging moves it by the pointer's change
        long now = SystemClock.uptimeMillis();
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 400, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 310, 395, 0));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floating.getLayoutParams();
        // The pointer moved by (+10, −5), so x goes 100 → 110 and y goes 50 → 45; the window
        // therefore started at (100, 50).
        assertEquals(110, params.x);
        assertEquals(45, params.y);

        // close removes the floating window and adds a hint view; dismissing the hint removes it
        // too, and the count returns to before.
        floating.findViewById(R.id.close).performClick();
        View hint = last(windowManager);
        assertFalse(views(windowManager).contains(floating));
        assertNotNull(hint.findViewById(R.id.text_hint));
        hint.findViewById(R.id.text_dismiss).performClick();
        assertFalse(views(windowManager).contains(hint));
        assertEquals(before, views(windowManager).size());
    }

    /**
     * The shadow records every view added through this WindowManager, in order, so the last
     * element is the newest window.
     */
    private static List<View> views(WindowManager windowManager) {
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private static View last(WindowManager windowManager) {
        List<View> views = views(windowManager);
        return views.get(views.size() - 1);
    }
}
