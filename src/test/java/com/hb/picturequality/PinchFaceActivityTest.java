/*
 * Checks PinchFaceActivity against the bundled asset: two tabs with 男生 first, each tab listing
 * only its own names in a two-column grid, and the first tab shown again after recreation. It also
 * checks that the three plain screens inflate layouts whose first row begins with their title.
 */
package com.hb.picturequality;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinchFaceActivityTest {

    /**
     * The test expects a two-column grid; 4000 px lets every entry of one tag be laid out, so the
     * child list holds them all.
     */
    private static List<String> shownNames(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.frame).findViewById(R.id.recycler);
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(((TextView) recycler.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return names;
    }

    @Test
    public void eachTabShowsOnlyItsTagsCodes() {
        ActivityController<PinchFaceActivity> controller = Robolectric.buildActivity(PinchFaceActivity.class).setup();
        Activity activity = controller.get();
        ViewGroup tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getChildCount());
        assertEquals("男生", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(List.of("清秀少年", "硬朗大叔", "阳光学长"), shownNames(activity));

        // The tab click posts a fragment replacement, which idle() then commits.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("甜美少女", "御姐范", "元气萌妹", "清冷仙女"), shownNames(activity));

        // after a configuration change the restored fragment shows, then the first tab again
        activity = controller.recreate().get();
        // Idling lets the restored fragment and the new first-tab replacement both commit before
        // the names are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("清秀少年", "硬朗大叔", "阳光学长"), shownNames(activity));
    }

    @Test
    public void otherScreensOpenWithTheirOwnLayouts() {
        Class<?>[] screens = {CourseActivity.class, GameMaterialActivity.class, CreateSensitivityActivity.class};
        String[] titles = {"教程", "游戏物质代码", "灵敏度生成"};
        for (int i = 0; i < screens.length; i++) {
            Activity activity = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Assumes the content root's first child is a ViewGroup whose own first child is the
            // title TextView.
            TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
            assertEquals(titles[i], title.getText().toString());
        }
    }
}
