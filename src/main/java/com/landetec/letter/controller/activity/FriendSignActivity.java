/*
 * Shows one text, the "sign" extra of the starting intent, in a single text view; the screen does
 * nothing else.
 */
package com.landetec.letter.controller.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.landetec.letter.R;

/**
 * Shows a friend's signature.
 */
public class FriendSignActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_sign);

        TextView signText = findViewById(R.id.tv_friend_sign);
        // A missing "sign" extra gives null, which setText shows as empty text.
        signText.setText(getIntent().getStringExtra("sign"));
    }
}
