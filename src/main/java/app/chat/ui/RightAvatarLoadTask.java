/*
 * Loads the avatar on one's own chat messages. ChatAdapter runs it on the app executor with the
 * sender's ID. It asks the OpenIM SDK for the user info, parses each faceURL as JSON, and draws
 * the "url" value into the holder's right avatar, circle-cropped with Glide.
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

public class RightAvatarLoadTask implements Runnable {
    public final List userIds;
    public final ChatAdapter.ChatViewHolder holder;
    public final ChatAdapter adapter;

    public RightAvatarLoadTask(ChatAdapter adapter, ChatAdapter.ChatViewHolder holder, List userIds) {
        this.adapter = adapter;
        this.holder = holder;
        this.userIds = userIds;
    }

    @Override
    public void run() {
        // Results arrive in the callback, after run() has already returned.
        OpenIMClient.getInstance().userInfoManager.getUsersInfo(new OnBase<List<UserInfo>>() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(List<UserInfo> data) {
                for (UserInfo user:data){
                    String faceUrl = user.getFaceURL();
                    try {
                        // A faceURL that is not a JSON object, or has no "url" key, throws here;
                        // it is printed and that user is skipped.
                        JSONObject jsonObject=new JSONObject(faceUrl);
                        String url=jsonObject.getString("url");

                        //将url显示为图片的形式
                        Glide.with(adapter.context)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)//磁盘缓存
                                .transform(new CircleCrop())
                                .into(holder.rightAvatar);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        },userIds);

    }
}
