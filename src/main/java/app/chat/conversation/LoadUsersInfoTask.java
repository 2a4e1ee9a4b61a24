/*
 * Asks the OpenIM SDK for the profiles of the given user ids and shows each result's avatar and
 * nickname in the owning fragment. It also makes the avatar open FriendDetailsActivity for userId.
 */
package app.chat.conversation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadUsersInfoTask implements Runnable {
    public final FriendProfileFragment owner;
    public final String userId;
    /**
     * Raw list passed straight to getUsersInfo as the ids to look up; userId is kept separately
     * for the details screen.
     */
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
                // Every returned user writes to the same two views, so when several come back, the
                // last one in the list stays visible.
                for (UserInfo info : data) {
                    try {
                        // faceURL holds a JSON object whose url field is the image address. If it
                        // is not valid JSON or lacks url, the avatar and its click handler are
                        // skipped, but the nickname is still set.
                        JSONObject jsonObject = new JSONObject(info.getFaceURL());
                        String imageURL = jsonObject.getString("url");
                        // CircleCrop draws the loaded image as a circle.
                        Glide.with(owner.getActivity()).load(imageURL).transform(new CircleCrop()).into(owner.avatarView);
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
