/*
 * Shows a friend's profile by binding the views into public fields and then starting three
 * separate loads that fill them. The own uid comes from the token store under the "shuaxin" key.
 * The friend's record is loaded by LoadFriendInfoTask on the shared executor, and the friend's
 * album is requested over the network with FriendPhotosCallback handling the reply. The handlers
 * get this activity and write to its public fields, and onCreate imposes no order among the three
 * results.
 */
package com.landetec.letter.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ReportApi;
import app.im.letter.manager.AppExecutors;
import app.letter.handlers.FriendDetailsCloseListener;
import app.letter.handlers.FriendPhotosCallback;
import app.letter.handlers.LoadFriendInfoTask;
import app.network.ApiClientHolder;
import app.util.UserTokenCallback;

import com.landetec.letter.R;
import com.landetec.letter.model.bean.UserToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A friend's profile: avatar, nickname, gender, signature, three album thumbnails, chat and more.
 * The views are filled by LoadFriendInfoTask and FriendPhotosCallback.
 */
public class FriendDetailsActivity extends AppCompatActivity {
    /**
     * Public so the loading task and callbacks, which are built with this activity, can fill these
     * views once their data arrives.
     */
    public ImageView facePhoto;
    public TextView nickNameText;
    public TextView signText;
    public ImageView genderImage;
    public View signLayout;
    public TextView messageText;
    public View moreButton;
    public ImageView photo1;
    public ImageView photo2;
    public ImageView photo3;
    public View photosLayout;
    // The current user's uid, passed to the chat as "userID".
    public String userUid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_details);

        // The id comes from the "friendID" extra. If the extra is absent it is null, and that null
        // is still passed to both loaders below.
        String friendId = getIntent().getStringExtra("friendID");

        Button backButton = findViewById(R.id.btn_friend_details_back);
        facePhoto = findViewById(R.id.iv_friend_details_face);
        nickNameText = findViewById(R.id.tv_friend_details_nickname);
        genderImage = findViewById(R.id.iv_friend_details_gender);
        signLayout = findViewById(R.id.ll_friend_details_sign);
        signText = findViewById(R.id.tv_friend_details_sign);
        photosLayout = findViewById(R.id.ll_friend_details_photos);
        photo1 = findViewById(R.id.iv_friend_details_photo1);
        photo2 = findViewById(R.id.iv_friend_details_photo2);
        photo3 = findViewById(R.id.iv_friend_details_photo3);
        messageText = findViewById(R.id.tv_friend_details_message);
        moreButton = findViewById(R.id.btn_friend_details_more);

        backButton.setOnClickListener(new FriendDetailsCloseListener(this));

        // The token lookup is asynchronous, so userUid is null until onDataReceivedSuccess runs.
        // It stays null if the lookup fails, because the failure branch does nothing.
        AppExecutors.instance.userTokenDBEngine.getUserTokenByUserID("shuaxin", new UserTokenCallback() {
            @Override
            public void onDataReceivedSuccess(UserToken userToken) {
                userUid = userToken.getUid();
            }

            @Override
            public void onDataReceivedFailed() {
            }
        });

        // 好友资料
        List<String> userIds = new ArrayList<>();
        // The task receives both the single id and a one-element list holding it; for example,
        // friendId "u1" gives the list ["u1"].
        userIds.add(friendId);
        AppExecutors.instance.executor.execute(new LoadFriendInfoTask(this, friendId, userIds));

        // 好友相册
        ReportApi api = ApiClientHolder.getInstance().create(ReportApi.class);
        // enqueue queues the request, so onCreate returns at once and FriendPhotosCallback
        // receives the reply later.
        api.getPhotosByUserId(friendId).enqueue(new FriendPhotosCallback(this, friendId));
    }
}
