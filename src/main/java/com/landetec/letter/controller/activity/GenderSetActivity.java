/*
 * Lets the user pick a gender. The incoming "gender" extra decides which of two marker images
 * starts visible, and four click handlers built with this activity take over from there. The
 * handlers receive the activity itself, and the public userId and the two marker views are what it
 * exposes to them. onCreate must set these fields before any handler can run, which holds because
 * the listeners are attached last.
 */
package com.landetec.letter.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.letter.handlers.GenderSaveClickListener;
import app.letter.handlers.ChooseWomanClickListener;
import app.letter.handlers.GenderSetCloseListener;
import app.letter.handlers.ChooseManClickListener;

import com.landetec.letter.R;

/**
 * Gender choice: the marker next to the chosen gender is shown, save stores it.
 */
public class GenderSetActivity extends AppCompatActivity {
    public String userId;
    public ImageView womanImage;
    public ImageView manImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_set);

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        // -1 is the default when the extra is absent. Like any value other than 0 or 1, it matches
        // neither branch below, so both markers keep the visibility given by the layout.
        int gender = intent.getIntExtra("gender", -1);

        Button backButton = findViewById(R.id.btn_gender_back);
        Button saveButton = findViewById(R.id.btn_gender_save);
        View womanLayout = findViewById(R.id.ll_gender_woman);
        View manLayout = findViewById(R.id.ll_gender_man);
        womanImage = findViewById(R.id.iv_gender_woman);
        manImage = findViewById(R.id.iv_gender_man);

        // 标记当前性别：0 女，1 男
        if (gender == 0) {
            womanImage.setVisibility(View.VISIBLE);
            manImage.setVisibility(View.GONE);
        } else if (gender == 1) {
            manImage.setVisibility(View.VISIBLE);
            womanImage.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new GenderSetCloseListener(this));
        womanLayout.setOnClickListener(new ChooseWomanClickListener(this));
        manLayout.setOnClickListener(new ChooseManClickListener(this));
        saveButton.setOnClickListener(new GenderSaveClickListener(this));
    }
}
