/*
 * Settings screen that binds each row to a click listener given this activity. Back, account
 * closing, about, privacy policy, user agreement and logout each have their own handler class. The
 * blacklist and phone-binding rows both use ComingSoonListener. The "userId" extra is kept in a
 * public field for those handlers; nothing else is loaded here.
 */
package com.landetec.letter.controller.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.letter.handlers.CloseAccountClickListener;
import app.letter.handlers.ComingSoonListener;
import app.letter.handlers.LogoutClick;
import app.letter.handlers.OpenAboutClick;
import app.letter.handlers.OpenPrivacyPolicyClick;
import app.letter.handlers.OpenUserAgreementClick;
import app.letter.handlers.SetBackClickListener;

import com.landetec.letter.R;

public class SetActivity extends AppCompatActivity {
    public ImageButton backButton;
    public RelativeLayout closeAccountLayout;
    public RelativeLayout bindPhoneLayout;
    public RelativeLayout blacklistLayout;
    public RelativeLayout aboutLayout;
    public RelativeLayout privacyPolicyLayout;
    public RelativeLayout userAgreementLayout;
    public Button logoutButton;
    public String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        // Read with the key "userId"; the starting screen must use the same key, or the field
        // stays null.
        userId = getIntent().getStringExtra("userId");
        backButton = findViewById(R.id.ib_set_back);
        closeAccountLayout = findViewById(R.id.rl_set_close_account);
        logoutButton = findViewById(R.id.btn_set_logout);
        aboutLayout = findViewById(R.id.rl_set_about);
        bindPhoneLayout = findViewById(R.id.rl_set_bind_phoneNum);
        blacklistLayout = findViewById(R.id.rl_set_blacklist);
        privacyPolicyLayout = findViewById(R.id.rl_set_privacyPolicy);
        userAgreementLayout = findViewById(R.id.rl_set_user_Agreement);

        backButton.setOnClickListener(new SetBackClickListener(this));
        closeAccountLayout.setOnClickListener(new CloseAccountClickListener(this));
        // Two separate ComingSoonListener instances are created, one for each of the two rows.
        blacklistLayout.setOnClickListener(new ComingSoonListener(this));
        bindPhoneLayout.setOnClickListener(new ComingSoonListener(this));
        aboutLayout.setOnClickListener(new OpenAboutClick(this));
        privacyPolicyLayout.setOnClickListener(new OpenPrivacyPolicyClick(this));
        userAgreementLayout.setOnClickListener(new OpenUserAgreementClick(this));
        logoutButton.setOnClickListener(new LogoutClick(this));
    }
}
