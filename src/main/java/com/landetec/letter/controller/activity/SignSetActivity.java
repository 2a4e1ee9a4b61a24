package com.landetec.letter.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import b.b.k.g_2;
import b.w.v;

import app.letter.main.api.ReportApi;
import app.letter.main.net.ApiClientHolder;
import app.letter.main.net.AppExecutors;
import app.letter.handlers.CloseSignSetClick;
import app.letter.handlers.SignSubmitListener;
import app.letter.main.util.UserTokenCallback;

import com.landetec.letter.R;
import com.landetec.letter.model.bean.UserToken;

public class SignSetActivity extends g_2 {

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
        v.P1(this, true, true, R.color.black);

        backButton = findViewById(R.id.ib_signset_back);
        finishButton = findViewById(R.id.btn_signset_finish);
        signEdit = findViewById(R.id.et_signset);

        backButton.setOnClickListener(new CloseSignSetClick(this));
        finishButton.setOnClickListener(new SignSubmitListener(this));

        // 从Intent中获取uid和sign
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        String sign = intent.getStringExtra("sign");
        // 设置EditText中的sign
        signEdit.setText(sign);

        apiService = ApiClientHolder.getInstance().create(ReportApi.class);

        AppExecutors.ClientHolder.userTokenSource.getUserTokenByUserID("shuaxin", new UserTokenCallback() {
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
