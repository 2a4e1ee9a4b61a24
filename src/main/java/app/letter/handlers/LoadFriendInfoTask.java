/*
 * Runnable that asks the OpenIM SDK for the users in userIds and fills the friend details screen
 * from each returned user. For each user it sets the round avatar, nickname, gender icon and
 * signature, and wires the avatar, signature, message and more-button click handlers. If several
 * users come back, each one overwrites the same views, so the last one is what stays on screen.
 * SDK errors are ignored and leave the screen as it was.
 */
package app.letter.handlers;

import com.landetec.letter.R;
import com.landetec.letter.controller.activity.FriendDetailsActivity;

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
 * <p>加载好友信息，更新好友详情界面</p>
 */
public class LoadFriendInfoTask implements Runnable {
    public final FriendDetailsActivity activity;
    /**
     * Passed to the SDK as is; friendId is kept separately and is used only by the message and
     * more-button handlers.
     */
    public final List userIds;
    public final String friendId;

    public LoadFriendInfoTask(FriendDetailsActivity activity, String friendId, List userIds) {
        this.activity = activity;
        this.friendId = friendId;
        this.userIds = userIds;
    }

    @Override
    public void run() {
        OpenIMClient.getInstance().userInfoManager.getUsersInfo(new OnBase() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(Object data) {
                for (UserInfo userInfo : (List<UserInfo>) data) {
                    // 更新头像
                    try {
                        // The face URL field holds JSON, and the image address is its url member.
                        // If the text is not JSON or has no url member, the avatar and its click
                        // handler are skipped, but the rest of the loop still runs.
                        String facePath = new JSONObject(userInfo.getFaceURL()).getString("url");
                        Glide.with(activity).load(facePath).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new CircleCrop()).into(activity.facePhoto);

                        // 设置头像的点击事件
                        activity.facePhoto.setOnClickListener(new ImageOpenClickListener(activity, facePath));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // 设置昵称
                    activity.nickNameText.setText(userInfo.getNickname());

                    // 设置性别
                    if (userInfo.getGender() == 0) {
                        activity.genderImage.setImageResource(R.drawable.ic_woman12);
                    } else if (userInfo.getGender() == 1) {
                        activity.genderImage.setImageResource(R.drawable.ic_man12);
                    }

                    // 设置签名
                    activity.signText.setText(userInfo.getEx());

                    // 设置签名区域的点击事件
                    activity.signLayout.setOnClickListener(new FriendSignClickListener(activity, userInfo.getEx()));

                    // 设置发消息的点击事件
                    activity.messageText.setOnClickListener(new FriendChatClickListener(activity, friendId));

                    // 设置更多按钮的点击事件
                    activity.moreButton.setOnClickListener(new FriendMoreClickListener(activity, friendId));
                }
            }
        }, userIds);
    }
}
