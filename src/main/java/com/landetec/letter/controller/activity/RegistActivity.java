/*
 * Registration screen with email, password, confirmation and verification code fields. The
 * get-code and register clicks go to listeners that receive this activity and use its public
 * fields, such as the edit texts, apiService and countDownTimer. CodeCountDownTimer disables the
 * get-code text for the countdown and shows the seconds left. SpaceFilter strips spaces as they
 * are typed into the email and both password fields.
 */
package com.landetec.letter.controller.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ReportApi;
import app.network.ApiClientHolder;
import app.letter.handlers.RegistGetCodeClickListener;
import app.letter.handlers.RegisterWithCodeClickListener;
import com.google.gson.Gson;

import com.landetec.letter.R;

public class RegistActivity extends AppCompatActivity {

    public String phoneNumber;
    public EditText phoneEdit;
    public EditText passwordEdit;
    public EditText captchaEdit;
    public EditText confirmPasswordEdit;
    public String email;
    public String password;
    public String captcha;
    public String confirmPassword;
    public TextView getCodeView;
    public Button registButton;
    public CodeCountDownTimer countDownTimer;
    public ReportApi apiService;
    public Gson jsonHelper;


    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // 120000 ms in total with a 1000 ms tick gives a countdown of about 120 seconds. The timer
        // is only created here, not started.
        countDownTimer = new CodeCountDownTimer(120000, 1000);

        apiService = ApiClientHolder.getInstance().create(ReportApi.class);

        // 获取邮箱号
        phoneEdit = findViewById(R.id.et_regist_email);
        // 获取密码
        passwordEdit = findViewById(R.id.et_regist_pwd);
        getCodeView = findViewById(R.id.tv_regist_getCode);
        captchaEdit = findViewById(R.id.et_regist_CAPTCHA);
        confirmPasswordEdit = findViewById(R.id.et_regist_confirm_pwd);
        registButton = findViewById(R.id.btn_regist);
        phoneEdit.setFilters(new InputFilter[] {new SpaceFilter()});
        passwordEdit.setFilters(new InputFilter[] {new SpaceFilter()});
        confirmPasswordEdit.setFilters(new InputFilter[] {new SpaceFilter()});
        getCodeView.setOnClickListener(new RegistGetCodeClickListener(this));
        registButton.setOnClickListener(new RegisterWithCodeClickListener(this));
    }

    /**
     * An inner, non-static class, so it can reach getCodeView of the enclosing activity directly.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer (long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick (long millisUntilFinished) {
            getCodeView.setEnabled(false);
            // Integer division truncates, so 119500 ms left shows "119秒".
            getCodeView.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish () {
            getCodeView.setEnabled(true);
            // Re-enabling the view when the countdown ends lets the user request a new code.
            getCodeView.setText("重新获取");
        }

    }

    public class SpaceFilter implements InputFilter {

        @Override
        public CharSequence filter (CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the inserted range is checked, so typing "a b" inserts "ab". Returning null
            // keeps the insertion unchanged, as InputFilter defines.
            String text = source.subSequence(start, end).toString();
            if (text.contains(" ")) {
                return text.replace(" ", "");
            }
            return null;
        }

    }

}
