/*
 * Lets the user edit a nickname. The field is prefilled from the "nickname" extra. The finish
 * button goes to NicknameSaveClickListener and the back button to BackClickListener, each given
 * this activity so it can read the public fields. Those fields are userId from the intent,
 * apiService from the shared Retrofit holder, and sxToken, which the local token lookup keyed by
 * "shuaxin" fills in. The lookup reports back through a callback, so sxToken stays null until its
 * success method has run.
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
import app.letter.handlers.BackClickListener;
import app.letter.handlers.NicknameSaveClickListener;
import app.util.UserTokenCallback;

import com.landetec.letter.R;
import com.landetec.letter.model.bean.UserToken;

public class NicknameSetActivity extends AppCompatActivity {

    public ImageButton backButton;
    public Button finishButton;
    public EditText nicknameEdit;
    public String userId;

    public ReportApi apiService;
    public String sxToken;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_set);
        UiUtils.setStatusBar(this, true, true, R.color.black);

        backButton = findViewById(R.id.ib_nickname_back);
        finishButton = findViewById(R.id.btn_nickname_finish);
        nicknameEdit = findViewById(R.id.et_nickname);

        backButton.setOnClickListener(new BackClickListener(this));
        // Listeners are attached before userId, the text and apiService are set. This works
        // because clicks can only arrive after onCreate returns.
        finishButton.setOnClickListener(new NicknameSaveClickListener(this));

        // 从Intent中获取uid和nickname
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        String nickname = intent.getStringExtra("nickname");
        // 设置EditText中的nickname
        nicknameEdit.setText(nickname);

        apiService = ApiClientHolder.getInstance().create(ReportApi.class);

        // Of the returned UserToken, only its sxToken is kept.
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
