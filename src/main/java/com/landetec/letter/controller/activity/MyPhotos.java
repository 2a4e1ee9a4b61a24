package com.landetec.letter.controller.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ReportApi;
import app.chat.ui.MyPhotosAdapter;
import app.im.letter.manager.AppExecutors;
import app.letter.handlers.PhotoAddClickListener;
import app.letter.handlers.PhotoCountCallback;
import app.letter.handlers.PhotoItemListener;
import app.letter.handlers.PhotosCloseClickListener;
import app.letter.handlers.PhotosLoadCallback;
import app.network.ApiClientHolder;
import app.util.UserTokenCallback;

import com.landetec.letter.R;
import com.landetec.letter.entity.PhotosCallBackData;
import com.landetec.letter.model.bean.UserToken;

import java.util.List;

/**
 * The own album: the photo count out of 500, the grid of the own posts and the "+" that picks new
 * pictures for an upload.
 */
public class MyPhotos extends AppCompatActivity {
    // The photo count; 500 is the maximum.
    public int photoCount;
    public String userId;
    public TextView photoCountText;
    public ReportApi api;
    public MyPhotosAdapter photoAdapter;

    private RecyclerView photosRecycler;

    // 创建相册网格
    public static void initPhotoGrid(MyPhotos activity, String userID, List<PhotosCallBackData> list, String token) {
        activity.photoAdapter = new MyPhotosAdapter(list, activity);
        // The adapter binds the click handlers only when the listener is set before binding.
        activity.photoAdapter.listener = new PhotoItemListener(activity, userID, list, token);
        activity.photosRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        activity.photosRecycler.setAdapter(activity.photoAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photos);

        Button backButton = findViewById(R.id.btn_my_photos_back);
        photoCountText = findViewById(R.id.tv_my_photos_count);
        photosRecycler = findViewById(R.id.rcv_my_photos);

        backButton.setOnClickListener(new PhotosCloseClickListener(this));

        api = ApiClientHolder.getInstance().create(ReportApi.class);
    }

    // The count and the grid load each time the album shows, so a post made from its "+" shows on return.
    @Override
    public void onResume() {
        super.onResume();
        Button addButton = findViewById(R.id.btn_my_photos_add);
        AppExecutors.instance.userTokenDBEngine.getUserTokenByUserID("shuaxin", new UserTokenCallback() {
            @Override
            public void onDataReceivedSuccess(UserToken userToken) {
                String uid = userToken.getUid();
                String token = userToken.getSxToken();
                userId = uid;
                api.getPhotoCount(uid).enqueue(new PhotoCountCallback(MyPhotos.this));
                api.getPhotosByUserId(uid).enqueue(new PhotosLoadCallback(MyPhotos.this, uid, token));
                addButton.setOnClickListener(new PhotoAddClickListener(MyPhotos.this, uid, token));
            }

            @Override
            public void onDataReceivedFailed() {
            }
        });
    }
}
