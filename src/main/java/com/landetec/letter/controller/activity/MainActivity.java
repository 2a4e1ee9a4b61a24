/*
 * Hosts the main screen: three fragments in a ViewPager, kept in step with the bottom navigation.
 * One MainNavigationListener handles menu selection and, wrapped in PageSelectedListener, page
 * changes. After the views are set up, the own token is read under the "shuaxin" key. On success
 * the uid is kept and the photo count is requested, with MainPhotoCountCallback receiving the
 * reply together with this activity. Three text entries open the profile, album and settings
 * screens, and two of them pass the uid read earlier.
 */
package com.landetec.letter.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.api.ReportApi;
import app.chat.conversation.ConversationFragment;
import app.chat.conversation.FriendProfileFragment;
import app.chat.conversation.HomeFragment;
import app.chat.ui.FragmentTabAdapter;
import app.im.letter.manager.AppExecutors;
import app.letter.handlers.MainNavigationListener;
import app.letter.handlers.PageSelectedListener;
import app.letter.handlers.MainPhotoCountCallback;
import app.network.ApiClientHolder;
import app.util.UserTokenCallback;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.landetec.letter.R;
import com.landetec.letter.model.bean.UserToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: the home feed, the letters and the conversations in a pager kept in step with the
 * bottom navigation, plus the entries to the profile, the own album and the settings.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Public so the navigation listener, which is built with this activity, can reach the bar and
     * the pager.
     */
    public BottomNavigationView bottomNav;
    public ViewPager homePager;
    // Holds the own photo count (MainPhotoCountCallback); the feed's "+" reads it.
    public int photoCount;

    /**
     * Set only by the token lookup. Until it succeeds, the profile and settings entries put a null
     * "userId" extra into their intents.
     */
    private String userId;

    /**
     * Static and takes the activity as an argument, so code outside this class can show the toast
     * with this activity as its context.
     */
    public static void showStartDownloadToast(MainActivity activity) {
        Toast.makeText(activity, "开始下载", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bottomNav = findViewById(R.id.bnv_main);
        homePager = findViewById(R.id.vp_main);
        TextView materialText = findViewById(R.id.tv_main_material);
        TextView photosText = findViewById(R.id.tv_main_photos);
        TextView settingsText = findViewById(R.id.tv_main_set);

        // 页面顺序与底部导航菜单顺序一致，第 2 页为会话列表
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new FriendProfileFragment());
        fragments.add(new ConversationFragment());
        // The adapter gets this activity's support fragment manager and the list in the order
        // built above, so page i is the i-th fragment added.
        homePager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments));

        // The same instance serves both directions: a tapped menu item and a swiped page both go
        // through it.
        MainNavigationListener navigationListener = new MainNavigationListener(this);
        bottomNav.setOnNavigationItemSelectedListener(navigationListener);
        homePager.addOnPageChangeListener(new PageSelectedListener(navigationListener));

        AppExecutors.instance.userTokenDBEngine.getUserTokenByUserID("shuaxin", new UserTokenCallback() {
            @Override
            public void onDataReceivedSuccess(UserToken userToken) {
                userId = userToken.getUid();
                ReportApi api = ApiClientHolder.getInstance().create(ReportApi.class);
                // The request is sent only after the uid is known, inside the success branch. On
                // failure no count is requested, and photoCount keeps its default of 0.
                api.getPhotoCount(userId).enqueue(new MainPhotoCountCallback(MainActivity.this));
            }

            @Override
            public void onDataReceivedFailed() {
            }
        });

        // 个人资料
        materialText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, UserMaterialSetActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });
        // 我的相册
        photosText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is passed, because the album screen reads the uid from the token store
                // itself.
                startActivity(new Intent(MainActivity.this, MyPhotos.class));
            }
        });
        // 设置
        settingsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SetActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });
    }
}
