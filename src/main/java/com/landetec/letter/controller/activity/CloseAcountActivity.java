/*
 * An account-closing screen. onCreate asks the token store, through a callback, for the user token
 * saved under the key "shuaxin", then creates the ReportApi client and binds the views. When the
 * token arrives with a non-null uid, the close button is disabled and a closeAccount request for
 * that uid is enqueued at once with CloseAccountCallback. The button then gets a
 * ConfirmCloseAccountClick carrying the captcha text read at that moment, the token and a JSON
 * body. A failed lookup does nothing.
 */
package com.landetec.letter.controller.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ReportApi;
import app.network.ApiClientHolder;
import app.im.letter.manager.AppExecutors;
import app.letter.handlers.CloseAccountCallback;
import app.letter.handlers.ConfirmCloseAccountClick;
import app.util.UserTokenCallback;

import com.landetec.letter.R;
import com.landetec.letter.model.bean.UserToken;
import com.google.gson.Gson;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.HashMap;
import java.util.Map;

public class CloseAcountActivity extends AppCompatActivity {
    /**
     * These fields are assigned at the end of onCreate and read inside the token callback.
     */
    public TextView emailText;
    public TextView getCodeText;
    public EditText captchaInput;
    public Button closeButton;
    public ReportApi accountApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_acount);

        AppExecutors.instance.userTokenDBEngine.getUserTokenByUserID("shuaxin", new UserTokenCallback() {
            @Override
            public void onDataReceivedSuccess(UserToken mUserToken) {
                String uid = mUserToken.getUid();
                String token = mUserToken.getSxToken();
                closeButton.setEnabled(false);
                if (uid != null) {
                    accountApi.closeAccount(uid).enqueue(new CloseAccountCallback(CloseAcountActivity.this));
                    // The captcha is read when the token arrives, not when the button is clicked,
                    // so text typed later is not part of the captured string.
                    String captchaStr = captchaInput.getText().toString();
                    Gson gson = new Gson();
                    Map<String, String> requestData = new HashMap<>();
                    // The body is a JSON object built from a map with "phone" set to null and
                    // "userid" set to the uid, sent as application/json.
                    requestData.put("phone", null);
                    requestData.put("userid", uid);
                    String requestJson = gson.toJson(requestData);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestJson);
                    closeButton.setOnClickListener(new ConfirmCloseAccountClick(CloseAcountActivity.this, captchaStr, token, requestBody));
                }
            }

            @Override
            public void onDataReceivedFailed() {
            }
        });

        accountApi = ApiClientHolder.getInstance().create(ReportApi.class);

        emailText = findViewById(R.id.tv_close_acount_email);
        getCodeText = findViewById(R.id.tv_close_acount_getCode);
        captchaInput = findViewById(R.id.et_close_acount_CAPTCHA);
        closeButton = findViewById(R.id.btn_close_acount);
    }
}
