package app.letter.handlers;

import android.view.View;
import android.widget.Toast;

import com.landetec.letter.controller.activity.GenderSetActivity;
import com.landetec.letter.model.bean.UserInfo;

import app.chat.ui.AppExecutors;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

import java.util.List;

import app.letter.util.DataReceiveCallback;

/**
 * Saves the gender choice. It loads the user's stored info, then pushes a profile update to OpenIM
 * with gender fixed at 1.
 */
public class GenderSaveClickListener implements View.OnClickListener{

    public final GenderSetActivity activity;

    public GenderSaveClickListener(GenderSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppExecutors.executors.userRepository.getUserInfoByID(activity.userId, new DataReceiveCallback<List<UserInfo>>() {
            @Override
            public void onDataReceivedSuccess(List<UserInfo> data) {
                UserInfo userInfo = new UserInfo();
                for (UserInfo user : data) {
                    userInfo.setUserID(user.getUserID());
                    userInfo.setNumber(user.getNumber());
                    userInfo.setNickName(user.getNickName());
                    userInfo.setFaceURL(user.getFaceURL());
                    userInfo.setPhoneNum(user.getPhoneNum());
                    userInfo.setGender(1);
                    userInfo.setSign(user.getSign());
                    userInfo.setEmail(user.getEmail());
                    // One profile update is queued on networkIO for each returned record. An empty
                    // list sends nothing and leaves the screen open.
                    AppExecutors.executors.networkIO.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Apart from the fixed 1, the values come from the stored record, so
                            // the other profile fields keep their current values.
                            OpenIMClient.getInstance().userInfoManager.setSelfInfo(new OnBase<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    // Success shows a toast and closes the screen. Errors, and a
                                    // failed user lookup, leave it open with no message.
                                    Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                                    activity.finish();
                                }

                                @Override
                                public void onError(int errCode, String errMsg) {

                                }
                            }, user.getNickName(), user.getFaceURL(), 1, 0, user.getPhoneNum(), 0l, user.getEmail(), user.getSign());
                        }
                    });

                }
            }

            @Override
            public void onDataReceivedFailed() {

            }
        });
    }

}
