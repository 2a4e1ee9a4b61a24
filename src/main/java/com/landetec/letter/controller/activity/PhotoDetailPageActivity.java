/*
 * Shows one photo post: its text, its first picture, a badge when there are more pictures, and,
 * for other users' posts, the chat, profile and report entries. The data comes from three sources.
 * The first is the intent extras: photo id, semicolon-separated picture URLs, author id and text.
 * The second is two ReportApi calls on the photo id, handled by PhotoDetailEmptyCallback and
 * PhotoDetailCallback. The third is the local token lookup, whose uid lets loadData decide whether
 * the post is the viewer's own. Click handlers receive the activity and work through its public
 * fields, such as pictureUrls and content.
 */
package com.landetec.letter.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import app.util.UiUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.api.ReportApi;
import app.network.ApiClientHolder;
import app.im.letter.manager.AppExecutors;
import app.letter.handlers.ExpandCollapseToggleClick;
import app.letter.handlers.LoadUsersInfoTask;
import app.letter.handlers.OpenChatActivityClick;
import app.letter.handlers.OpenFriendDetailsClick;
import app.letter.handlers.PhotoBackClickListener;
import app.letter.handlers.PhotoDetailCallback;
import app.letter.handlers.PhotoDetailEmptyCallback;
import app.letter.handlers.ReportAuthorClickListener;
import app.letter.handlers.ViewFullScreenImageClick;
import app.util.UserTokenCallback;

import com.landetec.letter.R;
import com.landetec.letter.model.bean.UserToken;

import java.util.ArrayList;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class PhotoDetailPageActivity extends AppCompatActivity {

    public ImageButton backButton;
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView contentView;
    public ImageView photoIconView;
    public TextView photoNumView;
    public ImageView photoView;
    public TextView chatButton;
    public ImageView genderView;
    public TextView openContentView;
    public LinearLayout reportLayout;

    public ReportApi apiService;

    // 图片信息
    public String pictureUrl;
    public String[] pictureUrls;

    // 内容
    public String content;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail_page);

        // 初始化服务接口
        RetrofitUrlManager.getInstance().setGlobalDomain("http://" + ApiClientHolder.HOST + ":9001/");

        apiService = ApiClientHolder.getInstance().create(ReportApi.class);

        // 从 Intent 中获取数据
        Intent intent = getIntent();
        String photoID = intent.getStringExtra("photoID");
        pictureUrl = intent.getStringExtra("pictureUrl");
        String friendID = intent.getStringExtra("friendID");
        content = intent.getStringExtra("content");


        // 使用英文分号分隔图片链接
        pictureUrls = pictureUrl.split(";");

        // 初始化视图组件
        backButton = findViewById(R.id.ib_photo_detail_back);
        avatarView = findViewById(R.id.iv_photo_detail_faceURL);
        nicknameView = findViewById(R.id.tv_photo_detail_nickname);
        contentView = findViewById(R.id.tv_photo_detail_content);
        photoNumView = findViewById(R.id.tv_photo_num);
        photoView = findViewById(R.id.iv_detail_photo);
        chatButton = findViewById(R.id.tv_photo_detail_chat);
        genderView = findViewById(R.id.iv_gender_photo_detail);
        photoIconView = findViewById(R.id.iv_detail_photo_icon);
        openContentView = findViewById(R.id.tv_open_content);
        reportLayout = findViewById(R.id.ll_photo_detail_report);


        // loadData needs the viewer's uid, so it runs only from this success callback. If the
        // lookup fails, the text, picture and author actions are not filled in.
        AppExecutors.instance.userTokenDBEngine.getUserTokenByUserID("shuaxin", new UserTokenCallback() {
            @Override
            public void onDataReceivedSuccess (UserToken userTokens) {
                // 把用户数据加载到视图组件中
                loadData(userTokens.getUid(), friendID, content, pictureUrls);
            }

            @Override
            public void onDataReceivedFailed () {

            }
        });

        backButton.setOnClickListener(new PhotoBackClickListener(this));

        photoView.setOnClickListener(new ViewFullScreenImageClick(this));

        // The "content" extra must be present. Text of 40 or more characters makes the expand
        // toggle visible; shorter text leaves it as the layout defines it.
        if (content.length() >= 40) {
            openContentView.setVisibility(View.VISIBLE);

        }

        openContentView.setOnClickListener(new ExpandCollapseToggleClick(this));


        // Both requests use the same photo id, each handled by its own callback that receives this
        // activity.
        apiService.getPhotoById(photoID).enqueue(new PhotoDetailEmptyCallback(this));

        apiService.getPhotoDetail(photoID).enqueue(new PhotoDetailCallback(this));

        UiUtils.setStatusBar(this, true, true, R.color.black);
    }

    /**
     * Called from the token callback with the viewer's uid. It sets the global domain again before
     * starting the author info load, then fills the text, picture and author controls.
     */
    private void loadData (String uid, String friendID, String content, String[] pictureUrls) {
        RetrofitUrlManager.getInstance().setGlobalDomain("http://" + ApiClientHolder.HOST + ":9001/");

        // LoadUsersInfoTask takes a list, here holding only the author id, and is run on
        // AppExecutors' executor.
        ArrayList<String> userIds = new ArrayList<>();
        userIds.add(friendID);
        AppExecutors.instance.executor.execute(new LoadUsersInfoTask(this, userIds));

        contentView.setText(content);
        // 只显示第一张图片，并替换图片域名
        Glide.with(this)
                .load(pictureUrls[0].replace("bucket.storage.example", "images.example")).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(photoView);
        // The multi-picture icon appears only when the split produced two or more URLs, e.g.
        // "a.jpg;b.jpg".
        if (pictureUrls.length > 1) {
            photoIconView.setVisibility(View.VISIBLE);
        }

        // 自己的动态不显示聊天和举报入口
        if (friendID.equals(uid)) {
            // When friendID equals the viewer's uid, the chat button and report area are hidden,
            // and no listeners are attached to the chat button, avatar or report area.
            chatButton.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);
        } else {
            // Visibility is set explicitly so the button shows whatever the layout default is. The
            // chat listener gets both ids; the profile and report listeners get only the author
            // id.
            chatButton.setVisibility(View.VISIBLE);
            chatButton.setOnClickListener(new OpenChatActivityClick(this, friendID, uid));
            avatarView.setOnClickListener(new OpenFriendDetailsClick(this, friendID));
            reportLayout.setOnClickListener(new ReportAuthorClickListener(this, friendID));
        }
    }

}
