/*
 * Shows the 灵敏度生成 screen from activity_create_sensitivity with no logic of its own; it opens from
 * the fourth function card and from create_sensitivity.
 */
package com.hb.picturequality;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 灵敏度生成: shows its layout.
 */
public class CreateSensitivityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_sensitivity);
    }
}
