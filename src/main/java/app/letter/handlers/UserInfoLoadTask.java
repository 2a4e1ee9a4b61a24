/*
 * Runnable that asks OpenIM for the info of the given user IDs and sets showNameText to each
 * returned nickname in turn. With several users, the last nickname stays shown. An error leaves
 * the title unchanged.
 */
package app.letter.handlers;

import com.landetec.letter.controller.activity.ChatActivity;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.UserInfo;

import java.util.List;

// 对方信息加载任务
public class UserInfoLoadTask implements Runnable {
    public final ChatActivity activity;
    public final List users;

    public UserInfoLoadTask(ChatActivity activity, List users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public void run() {
        // The list is held by reference and passed to the SDK as given, so changes made to it
        // before run() executes are seen here.
        OpenIMClient.getInstance().userInfoManager.getUsersInfo(new OnBase<List<UserInfo>>() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(List<UserInfo> data) {
                for (UserInfo info : data) {
                    activity.showNameText.setText(info.getNickname());
                }
            }
        }, this.users);
    }
}
