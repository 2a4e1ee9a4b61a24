/*
 * Runnable that fetches the users in userIds from the OpenIM SDK and writes each user's nickname,
 * round avatar and gender icon into the photo detail header. When several users are returned, each
 * overwrites the same views, so the last one stays on screen. SDK errors are ignored.
 */
package app.letter.handlers;

import com.landetec.letter.R;
import com.landetec.letter.controller.activity.PhotoDetailPageActivity;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.UserInfo;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>加载用户信息，更新相应的 UI 元素</p>
 */
public class LoadUsersInfoTask implements Runnable{
    public final PhotoDetailPageActivity activity;
    public final List userIds;

    public LoadUsersInfoTask(PhotoDetailPageActivity activity, List userIds) {
        this.activity = activity;
        this.userIds = userIds;
    }

    @Override
    public void run(){
        OpenIMClient.getInstance().userInfoManager.getUsersInfo(new OnBase() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(Object data) {
                for (UserInfo userInfo : (List<UserInfo>) data) {
                    // 更新文本 View
                    activity.nicknameView.setText(userInfo.getNickname());

                    // 更新头像
                    try {
                        // getFaceURL gives JSON text whose url member is the image address. A
                        // parse failure skips only the avatar, because the nickname is already set
                        // and the gender step comes after the catch.
                        String facePath = new JSONObject(userInfo.getFaceURL()).getString("url");
                        // DiskCacheStrategy.ALL caches both the source image and the transformed
                        // image, and CircleCrop makes the avatar round.
                        Glide.with(activity).load(facePath).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new CircleCrop()).into(activity.avatarView);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // 更新性别图标
                    if (userInfo.getGender() == 0) {
                        activity.genderView.setImageResource(R.drawable.ic_woman12);
                    } else if (userInfo.getGender() == 1) {
                        activity.genderView.setImageResource(R.drawable.ic_man12);
                    }
                }
            }
        }, userIds);
    }
}
