/*
 * Switches frame_layout between HomeFragment and FunctionFragment from the first two children of
 * navigation, recolouring the entries through highlight, which PinchFaceActivity also uses for its
 * tabs.
 */
package com.hb.picturequality;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Hosts the home screen and the function list in frame_layout; the two entries of the navigation
 * bar switch between them.
 */
public class MainActivity extends AppCompatActivity {
    private ViewGroup navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navigation = findViewById(R.id.navigation);
        navigation.getChildAt(0).setOnClickListener(v -> show(0, new HomeFragment()));
        navigation.getChildAt(1).setOnClickListener(v -> show(1, new FunctionFragment()));
        // After recreation the FragmentManager has already restored the last fragment, so
        // replacing it again here would throw that state away.
        if (savedInstanceState == null) {
            show(0, new HomeFragment());
        }
    }

    /**
     * Each click builds a new fragment, so nothing on the replaced screen survives a switch.
     */
    private void show(int index, Fragment fragment) {
        highlight(navigation, index);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
    }

    /**
     * Shows the selected entry of a bar of TextViews in purple_500, the others in black.
     */
    static void highlight(ViewGroup bar, int index) {
        // Every child of the bar must be a TextView or the cast throws; an index outside the range
        // leaves every entry black.
        for (int i = 0; i < bar.getChildCount(); i++) {
            ((TextView) bar.getChildAt(i)).setTextColor(
                    ContextCompat.getColor(bar.getContext(), i == index ? R.color.purple_500 : R.color.black));
        }
    }
}
