/*
 * Loads the avatar for a received chat message. ChatAdapter runs it on the app executor with a
 * list holding the sender's ID. It asks the OpenIM SDK for those users' info, reads each faceURL
 * as JSON, and loads its "url" into the holder's left avatar as a circle with Glide.
 */
package app.chat.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftAvatarLoadTask implements Runnable {
    public final List userIds;
    public final ChatAdapter.ChatViewHolder holder;
    public final ChatAdapter adapter;

    public LeftAvatarLoadTask(ChatAdapter adapter, ChatAdapter.ChatViewHolder holder, List userIds) {
        this.adapter = adapter;
        this.holder = holder;
        this.userIds = userIds;
    }

    @Override
    public void run() {
        // The request returns through the callback below, not as a return value, so run() ends
        // before the avatar is known.
        OpenIMClient.getInstance().userInfoManager.getUsersInfo(new OnBase<List<UserInfo>>() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(List<UserInfo> data) {//传递userInfoList
                // With the single ID ChatAdapter passes, this loads one image; more users would
                // each load into the same view in turn.
                for (UserInfo user:data){
                    String faceUrl = user.getFaceURL();
                    try {
                        // faceURL must be a JSON object string, for example {"url":"x"} loads "x";
                        // other text throws and is only printed.
                        JSONObject jsonObject=new JSONObject(faceUrl);
                        String url=jsonObject.getString("url");

                        Glide.with(adapter.context)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)//磁盘缓存
                                .transform(new CircleCrop())
                                .into(holder.leftAvatar);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        },userIds);


    }
}
