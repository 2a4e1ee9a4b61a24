package com.landetec.letter.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.g_2;
import b.r.d.k_2;
import b.w.v;

import app.letter.main.api.ReportApi;
import app.letter.main.net.ApiClientHolder;
import app.letter.main.net.AppExecutors;
import app.chat.ui.PhotosAdapter;
import app.letter.handlers.PhotoListHolder;
import app.letter.handlers.PhotosCloseListener;
import app.letter.handlers.PhotosResponseCallback;
import app.letter.main.util.DataReceiveCallback;

import com.landetec.letter.R;
import com.landetec.letter.model.bean.UserInfo;

import java.util.List;

public class PhotosActivity extends g_2 {

    public TextView nicknameView;
    public ImageButton backButton;
    public ReportApi apiService;

    // 用于加载数据的RecyclerView
    public RecyclerView photosRecycler;
    // 控制子项的适配器
    public PhotosAdapter photosAdapter;

    // 好友uid
    public String friendId;

    public static void showPhotos (PhotosActivity activity, List list) {
        activity.photosAdapter = new PhotosAdapter(list, activity);
        activity.photosRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        activity.photosRecycler.setAdapter(activity.photosAdapter);
        activity.photosRecycler.setItemAnimator(new k_2());
        activity.photosAdapter.listener = new PhotoListHolder(activity, list);
        activity.backButton.setOnClickListener(new PhotosCloseListener(activity));
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);

        // 初始化服务接口
        apiService = ApiClientHolder.getInstance().create(ReportApi.class);

        v.P1(this, true, true, R.color.black);

        Intent intent = getIntent();
        friendId = intent.getStringExtra("friendID");

        AppExecutors.ClientHolder.userInfoSource.getUserInfoByID(friendId, new DataReceiveCallback() {
            @Override
            public void onDataReceivedSuccess (List<UserInfo> userInfoList) {
                for (UserInfo userInfo : userInfoList) {
                    // 加载动态数据并显示昵称
                    initPhotoList(friendId, userInfo.getNickName());

                }
            }

            @Override
            public void onDataReceivedFailed () {

            }
        });

        nicknameView = findViewById(R.id.tv_user_photos);

        photosRecycler = findViewById(R.id.rcv_photos);

        backButton = findViewById(R.id.ib_photos_back);
    }

    private void initPhotoList (String friendId, String nickname) {
        System.out.println("获取数据" + friendId);
        apiService.getPhotosByUserId(friendId).enqueue(new PhotosResponseCallback(this));

        nicknameView.setText(nickname);
    }

}
