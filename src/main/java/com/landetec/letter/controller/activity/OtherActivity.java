/*
 * Shows one image full screen, loaded with Glide from the "imageUrl" intent extra, and closes the
 * screen when the image is tapped.
 */
package com.landetec.letter.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;

import com.landetec.letter.R;

public class OtherActivity extends AppCompatActivity {

    public ImageView picView;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        picView = findViewById(R.id.iv_other_pic);

        // 从 Intent 中获取图片链接
        Intent intent = getIntent();
        String imageUrl = intent.getStringExtra("imageUrl");

        // 加载图片
        Glide.with(this)
                .load(imageUrl)
                .into(picView);

        // finishAfterTransition plays a shared-element transition in reverse if one was set up
        // when the screen opened; otherwise it just finishes the activity.
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                ActivityCompat.finishAfterTransition(OtherActivity.this);
            }
        });

    }
}
