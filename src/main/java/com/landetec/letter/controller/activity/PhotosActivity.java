/*
 * Shows a friend's photo posts in a three-column grid, titled with the friend's nickname. onCreate
 * takes the friend id from the intent and asks the OpenIM SDK for that user's info. Each user
 * returned triggers loadPhotos, which requests the friend's posts with PhotosResponseCallback and
 * sets the title. The static initPhotoList takes the activity and a post list and builds the grid
 * through the public fields. The recycler and back button must therefore already be bound when it
 * runs.
 */
package com.landetec.letter.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import app.util.UiUtils;

import app.api.ReportApi;
import app.network.ApiClientHolder;
import app.chat.ui.PhotosAdapter;
import app.letter.handlers.PhotoListHolder;
import app.letter.handlers.PhotosCloseListener;
import app.letter.handlers.PhotosResponseCallback;

import com.landetec.letter.R;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.UserInfo;

import java.util.Collections;
import java.util.List;

public class PhotosActivity extends AppCompatActivity {

    public TextView nicknameView;
    public ImageButton backButton;
    public ReportApi apiService;

    // 用于加载数据的RecyclerView
    public RecyclerView photosRecycler;
    // 控制子项的适配器
    public PhotosAdapter photosAdapter;

    // 好友uid
    public String friendId;

    /**
     * Also sets PhotoListHolder, built on the same list, as the adapter's item listener. It
     * attaches the back listener too, so the back button responds only after a list has been set.
     */
    public static void initPhotoList (PhotosActivity activity, List list) {
        activity.photosAdapter = new PhotosAdapter(list, activity);
        // A span count of 3 gives three photos per row.
        activity.photosRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        activity.photosRecycler.setAdapter(activity.photosAdapter);
        activity.photosRecycler.setItemAnimator(new DefaultItemAnimator());
        activity.photosAdapter.listener = new PhotoListHolder(activity, list);
        activity.backButton.setOnClickListener(new PhotosCloseListener(activity));
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);

        // 初始化服务接口
        apiService = ApiClientHolder.getInstance().create(ReportApi.class);

        UiUtils.setStatusBar(this, true, true, R.color.black);

        Intent intent = getIntent();
        friendId = intent.getStringExtra("friendID");

        // 好友不在本地用户表中（表里只有登录用户），通过 IM SDK 查询昵称
        OpenIMClient.getInstance().userInfoManager.getUsersInfo(new OnBase<List<UserInfo>>() {
            @Override
            public void onSuccess (List<UserInfo> userInfoList) {
                // The query asks for one id, but every returned user calls loadPhotos. An empty
                // result loads nothing, and each extra entry repeats the request.
                for (UserInfo userInfo : userInfoList) {
                    // 加载动态数据并显示昵称
                    loadPhotos(friendId, userInfo.getNickname());

                }
            }

            @Override
            public void onError (int code, String error) {

            }
        }, Collections.singletonList(friendId));

        nicknameView = findViewById(R.id.tv_user_photos);

        photosRecycler = findViewById(R.id.rcv_photos);

        backButton = findViewById(R.id.ib_photos_back);
    }

    /**
     * Takes the friend id and the nickname from the SDK callback. The request is enqueued before
     * the title is set.
     */
    private void loadPhotos (String friendId, String nickname) {
        System.out.println("获取数据" + friendId);
        apiService.getPhotosByUserId(friendId).enqueue(new PhotosResponseCallback(this));

        nicknameView.setText(nickname);
    }

}
