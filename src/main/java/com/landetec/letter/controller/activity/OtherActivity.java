package com.landetec.letter.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import b.b.k.g_2;
import b.h.d.a_2;

import c.b.a.b_2;

import com.landetec.letter.R;

public class OtherActivity extends g_2 {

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
        b_2.g(this)
                .n(imageUrl)
                .z(picView);

        picView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick (android.view.View v) {
                a_2.j(OtherActivity.this);
            }
        });

    }
}
