package app.chat.conversation;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadUsersInfoTask implements Runnable {
    public final FriendProfileFragment owner;
    public final String userId;
    public final List userIds;

    public LoadUsersInfoTask(FriendProfileFragment owner, String uid, List userIds) {
        this.owner = owner;
        this.userId = uid;
        this.userIds = userIds;
    }

    @Override
    public void run() {
        OpenIMClient.getInstance().userInfoManager.getUsersInfo(new OnBase<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> data) {
                for (UserInfo info : data) {
                    try {
                        JSONObject jsonObject = new JSONObject(info.getFaceURL());
                        String imageURL = jsonObject.getString("url");
                        c.b.a.i_2 load = (c.b.a.i_2) c.b.a.b_2.g(owner.g()).n(imageURL).p(new c.b.a.n.y.c.k_2(), true);
                        load.z(owner.avatarView);
                        owner.avatarView.setOnClickListener(new FriendDetailsClickListener(LoadUsersInfoTask.this));
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    owner.nicknameView.setText(info.getNickname());
                }
            }

            @Override
            public void onError(int code, String error) {
            }
        }, userIds);
    }

}
