/*
 * Shows the 教程 screen from activity_course with no logic of its own; HomeFragmentTest expects
 * course_img to open it once unlocked.
 */
package com.hb.picturequality;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 教程: shows its layout.
 */
public class CourseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
    }
}
