/*
 * Drives MainActivity in Robolectric to the function list and checks card gating by the count in
 * the adCount preferences. With count 0, tapping a card raises the count to 1 and shows a popup
 * telling how many more ads remain; with count 3, the cards open their screens or toast. The count
 * is written before each activity is built, so the first tap already sees it.
 */
package com.hb.picturequality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The function list: the second entry of MainActivity's navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionFragmentTest {
    private static final String[] TITLES = {"捏脸代码", "游戏物质代码", "大神灵敏度", "灵敏度生成"};
    /**
     * Opens the same preferences file as the app, and commit() writes synchronously, so the value
     * is in place before the activity starts.
     */
    private final SharedPreferences adCount = RuntimeEnvironment.getApplication().getSharedPreferences("adCount", 0);

    /**
     * The click posts a fragment transaction that idle() runs; measure and layout make the
     * RecyclerView create its children, and 2000 px is tall enough for all four cards.
     */
    private RecyclerView openFunctions(Activity main) {
        ((ViewGroup) main.findViewById(R.id.navigation)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = main.findViewById(R.id.frame_layout).findViewById(R.id.recycler);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 2000);
        return recycler;
    }

    /**
     * A child index equals the adapter position only because all four cards fit without scrolling.
     */
    private static void tapCard(RecyclerView recycler, int position) {
        recycler.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lockedCard_playsAd_popupShowsWhatRemains() {
        adCount.edit().putInt("count", 0).commit();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recycler = openFunctions(main);
        assertEquals(4, recycler.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(TITLES[i], ((TextView) recycler.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }

        // Position 2 is 大神灵敏度: the count goes 0 → 1, and the popup reports 3 − 1 = 2 ads still
        // needed.
        tapCard(recycler, 2);
        assertEquals(1, adCount.getInt("count", 0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("还需观看2次广告解锁该功能",
                ((TextView) popup.getContentView().findViewById(R.id.count_desc)).getText().toString());
        popup.getContentView().findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
        // Closing the popup starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unlockedCards_openTheirScreens() {
        adCount.edit().putInt("count", 3).commit();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recycler = openFunctions(main);
        // null marks the card that only toasts and opens nothing.
        Class<?>[] screens = {PinchFaceActivity.class, GameMaterialActivity.class, null, CreateSensitivityActivity.class};
        for (int i = 0; i < 4; i++) {
            tapCard(recycler, i);
            if (screens[i] == null) {
                assertEquals("本功能暂未开放", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(main).getNextStartedActivity());
            } else {
                // getNextStartedActivity removes the intent it returns, so each pass sees only
                // what its own tap started.
                assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }
}
