/*
 * Reads assets/pinch_face.json with Gson, collects the distinct tags in first-seen order, adds one
 * clickable TextView tab per tag and shows a ListFragment for the tapped tag in frame. The parsed
 * list stays in data, and every ListFragment gets all of it.
 */
package com.hb.picturequality;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.hb.picturequality.bean.PinchFaceBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The bundled pinch face codes (assets/pinch_face.json): one tab in tab_layout and one ListFragment
 * per tag, the first tag shown at start.
 */
public class PinchFaceActivity extends AppCompatActivity {
    private ViewGroup tabLayout;
    private List<PinchFaceBean.DataBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinch_face);
        tabLayout = findViewById(R.id.tab_layout);
        // Try-with-resources closes the asset stream, and the explicit UTF-8 keeps the Chinese
        // text intact whatever the default charset is.
        try (InputStreamReader reader = new InputStreamReader(getAssets().open("pinch_face.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, PinchFaceBean.class).getData();
        } catch (IOException e) {
            // A missing or unreadable asset fails onCreate outright instead of showing an empty
            // screen.
            throw new IllegalStateException("pinch_face.json", e);
        }
        List<String> tags = new ArrayList<>();
        for (PinchFaceBean.DataBean bean : data) {
            tags.add(bean.getTag());
        }
        // The LinkedHashSet drops repeats but keeps their first order; for example tags 男生, 女生, 男生
        // become 男生, 女生, so tab i always matches tags.get(i).
        tags = new ArrayList<>(new LinkedHashSet<>(tags));
        for (int i = 0; i < tags.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(tags.get(i));
            tab.setPadding(40, 20, 40, 20);
            // These copies are effectively final, so each tab's lambda keeps its own index and
            // tag.
            int index = i;
            String tag = tags.get(i);
            tab.setOnClickListener(v -> show(index, tag));
            tabLayout.addView(tab);
        }
        // The asset needs at least one entry, or tags.get(0) throws; this also runs after
        // recreation, replacing whichever fragment was restored.
        show(0, tags.get(0));
    }

    private void show(int index, String tag) {
        MainActivity.highlight(tabLayout, index);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new ListFragment(tag, data)).commit();
    }
}
