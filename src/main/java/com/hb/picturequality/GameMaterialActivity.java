/*
 * Shows the 游戏物质代码 screen from activity_game_material with no logic of its own; the second
 * function card and game_material open it.
 */
package com.hb.picturequality;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 游戏物质代码: shows its layout.
 */
public class GameMaterialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_material);
    }
}
