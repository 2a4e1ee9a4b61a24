/*
 * Fills the user material setting screen from a list of user records. For each record it loads the
 * avatar with Glide and copies the name, sign, gender, phone and email into the
 * UserMaterialSetActivity. It also updates the text views and rebuilds the activity's extras
 * Bundle. An empty list changes nothing, and the failure callback does nothing.
 */
package app.letter.handlers;

import android.os.Bundle;

import app.util.DataReceiveCallback;
import com.bumptech.glide.Glide;
import com.landetec.letter.controller.activity.UserMaterialSetActivity;
import com.landetec.letter.model.bean.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMaterialReceiver implements DataReceiveCallback{
    public final UserMaterialSetActivity activity;

    public UserMaterialReceiver(UserMaterialSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceivedSuccess(List<UserInfo> users) {
        for(UserInfo user:users){
            activity.userId = user.getUserID();
            String faceImage = user.getFaceURL();
            try {
                // faceURL holds a JSON object, not a bare link; the image link is read from its
                // "url" key. If that JSON is malformed, only the avatar is skipped and the other
                // fields still load.
                JSONObject jsonObject = new JSONObject(faceImage);
                String faceUrl = jsonObject.getString("url");
                //加载头像
                Glide
                        .with(activity)
                        .load(faceUrl)
                        .into(activity.faceImage);
            }catch (JSONException e){
                e.printStackTrace();
            }
            activity.nickname = user.getNickName();
            activity.sign = user.getSign();
            // Gender 0 later shows the female label and 1 the male label; any other value leaves
            // genderView's earlier text.
            activity.gender = user.getGender();
            activity.phone = user.getPhoneNum();
            activity.email = user.getEmail();
            activity.nicknameView.setText(activity.nickname);

            //加载性别
            if (activity.gender == 0)
                activity.genderView.setText("女");
            else if (activity.gender == 1)
                activity.genderView.setText("男");
            //加载签名
            activity.signView.setText(user.getSign());
            //活动内数据填充
            activity.extras = new Bundle();
            // Each record gets a fresh Bundle, so with several records only the last one's id,
            // gender, nickname and sign stay in extras.
            activity.extras.putString("userId",activity.userId);
            activity.extras.putInt("gender",user.getGender());
            activity.extras.putString("nickname",user.getNickName());
            activity.extras.putString("sign",user.getSign());

        }
    }

    @Override
    public void onDataReceivedFailed() {

    }
}
