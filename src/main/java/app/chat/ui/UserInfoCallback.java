/*
 * Takes the OpenIM user info result requested by RecPhotosAdapter and writes it into the card
 * holder given at construction. It sets an avatar from the "url" member of the face URL JSON, the
 * nickname and a gender icon. The avatar load is posted with no delay through
 * UiUtils.runOnMainThread, while name and icon are set within the callback.
 */
package app.chat.ui;

import app.util.UiUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.landetec.letter.R;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoCallback implements OnBase<List<UserInfo>> {
    public final RecPhotosAdapter.RecPhotosViewHolder holder;
    public final RecPhotosAdapter adapter;

    @Override
    public void onSuccess(List<UserInfo> data) {
        // Every user in the list writes to the same holder, so a later entry overwrites an earlier
        // one.
        for (UserInfo userInfo : data) {
            JSONObject face = null;
            try {
                // A face URL that is not JSON or lacks "url" skips only the avatar. Name and
                // gender are still set.
                face = new JSONObject(userInfo.getFaceURL());
                String url = face.getString("url");
                UiUtils.runOnMainThread(0L, () -> Glide.with(adapter.context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleCrop()).into(holder.avatarImage));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //            设置用户名
            holder.nicknameText.setText(userInfo.getNickname());
//            设置性别
            if (userInfo.getGender() == 0) {
                holder.genderIcon.setImageResource(R.drawable.ic_woman12);
            } else if (userInfo.getGender() == 1) {
                holder.genderIcon.setImageResource(R.drawable.ic_man12);
            }
        }
    }

    @Override
    public void onError(int code, String error) {

    }

    public UserInfoCallback(RecPhotosAdapter adapter, RecPhotosAdapter.RecPhotosViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
