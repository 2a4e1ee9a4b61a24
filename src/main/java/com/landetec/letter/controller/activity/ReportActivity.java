/*
 * Screen for reporting another user. It takes the reported user's id from the intent and reads the
 * reporter's uid and sxToken from the local token store. It also asks the OpenIM SDK for the
 * target's info, which NicknameCallback handles. Tapping the type row leads to
 * showReportTypeDialog, and the picture button goes to ReportSubmitListener. Handlers receive the
 * activity and work through its public fields, such as targetId, reportType, reporterUid and
 * sxToken.
 */
package com.landetec.letter.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import app.im.letter.manager.AppExecutors;
import app.letter.handlers.NicknameCallback;
import app.letter.handlers.ReasonChooseListener;
import app.letter.handlers.ReportTypeClickListener;
import app.letter.handlers.ReportCloseClickListener;
import app.letter.handlers.ReportSubmitListener;
import app.util.UserTokenCallback;

import com.landetec.letter.R;
import com.landetec.letter.model.bean.UserToken;

import io.openim.android.sdk.OpenIMClient;

import java.util.Collections;

public class ReportActivity extends AppCompatActivity {

    public ImageButton backButton;
    public ImageButton selectPictureButton;
    public TextView nicknameView;
    public TextView typeView;
    public Button uploadButton;
    public EditText contentEdit;
    public ImageView imageView;
    public LinearLayout typeLayout;

    public String targetId;
    public String reportType;
    public String reporterUid;

    public String sxToken;

    /**
     * Static and takes the activity, so listeners outside this class can open the dialog. The same
     * array goes to setItems and to ReasonChooseListener, so both see the five labels in the same
     * order.
     */
    public static void showReportTypeDialog (ReportActivity activity) {
        String[] reportTypes = { "恐怖暴力", "色情低俗", "政治敏感", "违法犯罪", "其他" };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("选择你要举报的类型");
        ReasonChooseListener listener = new ReasonChooseListener(activity, reportTypes);
        // 设置对话框的列表项和点击监听
        builder.setItems(reportTypes, listener);
        builder.create().show();
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetID"); // 被举报人的用户id


        System.out.println(targetId + "好友id + report");

        // reporterUid and sxToken stay null until this callback succeeds; a failed lookup leaves
        // them null.
        AppExecutors.instance.userTokenDBEngine.getUserTokenByUserID("shuaxin", new UserTokenCallback() {
            @Override
            public void onDataReceivedSuccess (UserToken userTokens) {
                sxToken = userTokens.getSxToken();
                reporterUid = userTokens.getUid();
            }

            @Override
            public void onDataReceivedFailed () {

            }
        });

        backButton = findViewById(R.id.ib_report_back);

        selectPictureButton = findViewById(R.id.ib_report_select_picture);

        nicknameView = findViewById(R.id.tv_report_nickname);

        typeView = findViewById(R.id.tv_report_type);

        uploadButton = findViewById(R.id.btn_upload_report);

        contentEdit = findViewById(R.id.et_report_content);

        imageView = findViewById(R.id.iv_report_image);

        typeLayout = findViewById(R.id.ll_report_type);

        // 被举报人不在本地用户表中（表里只有登录用户），通过 IM SDK 查询昵称
        if (targetId != null)
            OpenIMClient.getInstance().userInfoManager.getUsersInfo(new NicknameCallback(this), Collections.singletonList(targetId));

        // Each handler gets the activity itself rather than single views, so it reads and writes
        // state through the public fields.
        backButton.setOnClickListener(new ReportCloseClickListener(this));

        typeLayout.setOnClickListener(new ReportTypeClickListener(this));

        // 获取举报内容的字符串
        String report = "" + contentEdit.getText().toString();

        // 文件上传操作
        selectPictureButton.setOnClickListener(new ReportSubmitListener(ReportActivity.this, report));
    }


}
