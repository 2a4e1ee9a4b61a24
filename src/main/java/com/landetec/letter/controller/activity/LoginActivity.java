/*
 * Builds the login screen and hands its work to click handlers that receive this activity.
 * onCreate binds the inputs, restores the consent box from the "spfConsent" preferences, and
 * prepares a shared Gson, a ReportApi and a progress dialog that the handlers reach through public
 * fields. The static helpers let those handlers start a consent-checked login or open the register
 * and user agreement screens. checkAndLogin reads loginButton, so onCreate must have run first.
 */
package com.landetec.letter.controller.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ReportApi;
import app.letter.handlers.ConsentLoginClickListener;
import app.letter.handlers.LoginClickListener;
import app.letter.handlers.OpenRegistClickListener;
import app.letter.handlers.UserAgreementClickListener;
import app.letter.handlers.PrivacyPolicyClickListener;
import app.network.ApiClientHolder;

import com.google.gson.Gson;
import com.landetec.letter.R;

/**
 * Account and password login with the consent box. The checks and the request are done by
 * ConsentLoginClickListener and the callbacks that follow it.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Public so the listeners and callbacks that hold this activity can read the inputs and use
     * the shared objects below.
     */
    public CheckBox consentCheckBox;
    public EditText accountInput;
    public EditText passwordInput;
    // The account, the password and the IM token of the current login.
    public String account;
    public String password;
    public String imToken;
    public ProgressDialog loadingDialog;
    public Gson gson;
    public ReportApi api;

    private Button loginButton;

    // 登录检查：同意协议、账号密码检查与登录请求
    public static void checkAndLogin(LoginActivity activity) {
        // Each call builds a fresh ConsentLoginClickListener and runs its onClick directly with
        // the login button as the view, as if that button had been tapped.
        new ConsentLoginClickListener(activity).onClick(activity.loginButton);
    }

    // 打开注册页面
    public static void openRegist(LoginActivity activity) {
        Intent intent = new Intent(activity, RegistActivity.class);
        activity.startActivity(intent);
    }

    // 打开用户协议
    public static void openUserAgreement(LoginActivity activity) {
        Intent intent = new Intent(activity, UserAgreementActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        accountInput = findViewById(R.id.et_login_account);
        passwordInput = findViewById(R.id.et_login_password);
        consentCheckBox = findViewById(R.id.cb_login_consent);
        loginButton = findViewById(R.id.btn_login);
        TextView registText = findViewById(R.id.tv_login_regist);
        TextView userAgreementText = findViewById(R.id.tv_login_user_agreement);
        TextView privacyPolicyText = findViewById(R.id.tv_login_privacy_policy);

        // 恢复上次的同意状态
        consentCheckBox.setChecked(getSharedPreferences("spfConsent", MODE_PRIVATE).getBoolean("isConsent", false));

        gson = new Gson();
        api = ApiClientHolder.getInstance().create(ReportApi.class);
        loadingDialog = new ProgressDialog(this);
        // The dialog is only created and labelled here; onCreate itself never shows it.
        loadingDialog.setMessage("登录中...");

        // The button's own listener is LoginClickListener, not the ConsentLoginClickListener that
        // checkAndLogin builds.
        loginButton.setOnClickListener(new LoginClickListener(this));
        registText.setOnClickListener(new OpenRegistClickListener(this));
        userAgreementText.setOnClickListener(new UserAgreementClickListener(this));
        privacyPolicyText.setOnClickListener(new PrivacyPolicyClickListener(this));
    }
}
