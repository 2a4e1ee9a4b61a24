/*
 * Lets the user edit a signature. The field is prefilled from the "sign" extra. SignSubmitListener
 * handles the finish button and CloseSignSetClick the back button, each given this activity.
 * apiService and sxToken are public for those listeners. sxToken comes from the local token lookup
 * keyed by "shuaxin" and stays null until its success callback runs.
 */
package com.landetec.letter.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import app.util.UiUtils;

import app.api.ReportApi;
import app.network.ApiClientHolder;
import app.im.letter.manager.AppExecutors;
import app.letter.handlers.CloseSignSetClick;
import app.letter.handlers.SignSubmitListener;
import app.util.UserTokenCallback;

import com.landetec.letter.R;
import com.landetec.letter.model.bean.UserToken;

public class SignSetActivity extends AppCompatActivity {

    public ImageButton backButton;
    public Button finishButton;
    public EditText signEdit;
    public String userId;

    public ReportApi apiService;
    public String sxToken;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing_set);
        UiUtils.setStatusBar(this, true, true, R.color.black);

        backButton = findViewById(R.id.ib_signset_back);
        finishButton = findViewById(R.id.btn_signset_finish);
        signEdit = findViewById(R.id.et_signset);

        backButton.setOnClickListener(new CloseSignSetClick(this));
        // Listeners are attached before userId, the text and apiService are set. This works
        // because clicks can only arrive after onCreate returns.
        finishButton.setOnClickListener(new SignSubmitListener(this));

        // 从Intent中获取uid和sign
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        String sign = intent.getStringExtra("sign");
        // 设置EditText中的sign
        signEdit.setText(sign);

        apiService = ApiClientHolder.getInstance().create(ReportApi.class);

        // Only the returned sxToken is kept; a failed lookup is ignored and leaves sxToken null.
        AppExecutors.instance.userTokenDBEngine.getUserTokenByUserID("shuaxin", new UserTokenCallback() {
            @Override
            public void onDataReceivedSuccess (UserToken userTokens) {
                sxToken = userTokens.getSxToken();
            }

            @Override
            public void onDataReceivedFailed () {

            }
        });
    }

}
