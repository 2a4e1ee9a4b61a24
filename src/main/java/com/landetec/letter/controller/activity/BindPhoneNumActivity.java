package com.landetec.letter.controller.activity;

import android.os.Bundle;

import b.b.k.g_2;

import com.landetec.letter.R;

public class BindPhoneNumActivity extends g_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_num);
    }
}
