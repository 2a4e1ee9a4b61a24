/*
 * Screen for posting a new photo entry. It reads the user id, token and selected image paths from
 * the intent, builds a "Bearer <token>" authorization string and a ReportApi service, and resolves
 * the app's pictures storage directory. The view fields are assigned before PermissionHelper loads
 * the paths with a PhotoUploadLoadListener given this activity. That listener can therefore reach
 * the recycler, buttons, status text and apiService through the public fields.
 */
package com.landetec.letter.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import app.util.UiUtils;

import app.api.ReportApi;
import app.network.ApiClientHolder;
import app.chat.ui.PhotoUploadAdapter;
import app.letter.handlers.PhotoUploadLoadListener;
import app.letter.util.PermissionHelper;

import com.landetec.letter.R;

import java.io.File;
import java.util.ArrayList;

public class PhotoUploadActivity extends AppCompatActivity {
    // 用户id
    public String userId;
    // 用户上传来的动态内容
    public EditText contentEdit;
    // 存储文件的文件夹
    public String storageDir;
    //用户token
    public String authorization;
    // 返回按钮
    public ImageButton backButton;
    // 上传按钮
    public Button uploadButton;
    // 显示上传状态
    public TextView statusView;
    // 用于上传文件
    public ReportApi apiService;

    public RecyclerView photosRecycler;
    public PhotoUploadAdapter photoAdapter;

    public String token;



    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_upload);



        Intent intent = getIntent();
        userId = intent.getStringExtra("userID");
        token = intent.getStringExtra("token");
        Bundle extras = intent.getExtras();
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with the "imagePaths" list attached.
        ArrayList<String> paths = extras.getStringArrayList("imagePaths");


        UiUtils.setStatusBar(this, true, true, R.color.black);
        // With token "abc" this gives "Bearer abc"; a missing token extra gives "Bearer null".
        authorization = "Bearer" + " " + token;

        // 初始化服务接口
        apiService = ApiClientHolder.getInstance().create(ReportApi.class);

        // 获取应用程序存储目录的路径
        storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        File storageDirectory = new File(storageDir);
        if (!storageDirectory.exists()) {
            System.out.println(storageDir);
            storageDirectory.getParentFile().mkdirs();
        }


        photosRecycler = findViewById(R.id.rcv_photos_upload);

        backButton = findViewById(R.id.ib_photo_upload_back);

        contentEdit = findViewById(R.id.et_photo_upload);

        uploadButton = findViewById(R.id.btn_photo_upload);

        statusView = findViewById(R.id.tv_status);

        // Loading is the last step, so every view field the listener may use is already assigned
        // when it starts.
        PermissionHelper.getInstance().load(PhotoUploadActivity.this, paths, new PhotoUploadLoadListener(this));
    }



}
