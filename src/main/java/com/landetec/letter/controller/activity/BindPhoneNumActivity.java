/*
 * Shows the layout for binding a phone number; this class adds no behaviour beyond inflating it.
 */
package com.landetec.letter.controller.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.landetec.letter.R;

public class BindPhoneNumActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_num);
    }
}
