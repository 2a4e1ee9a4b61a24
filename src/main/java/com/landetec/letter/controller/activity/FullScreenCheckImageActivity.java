/*
 * Pages through the picture strings from the "pictures" extra by handing the whole array to
 * FullScreenPagerAdapter inside a ViewPager.
 */
package com.landetec.letter.controller.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.chat.ui.FullScreenPagerAdapter;

import com.landetec.letter.R;

/**
 * Shows the pictures of a post full screen, one page each.
 */
public class FullScreenCheckImageActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_check_image);

        // getStringArrayExtra returns null when the extra is absent, and that null goes to the
        // adapter as it is.
        String[] pictures = getIntent().getStringArrayExtra("pictures");
        ViewPager picturePager = findViewById(R.id.vp_full_screen_check);
        picturePager.setAdapter(new FullScreenPagerAdapter(this, pictures));
    }
}
