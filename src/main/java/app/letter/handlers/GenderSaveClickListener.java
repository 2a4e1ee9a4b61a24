package app.letter.handlers;

import android.view.View;
import android.widget.Toast;

import com.landetec.letter.controller.activity.GenderSetActivity;
import com.landetec.letter.model.bean.UserInfo;

import app.im.letter.manager.AppExecutors;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

import java.util.List;

import app.util.DataReceiveCallback;

/**
 * Saves the gender choice. It loads the user's stored info, then pushes a profile update to OpenIM
 * with the chosen gender (0 = woman, 1 = man), and stores the updated row locally.
 */
public class GenderSaveClickListener implements View.OnClickListener{

    public final GenderSetActivity activity;

    public GenderSaveClickListener(GenderSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The visible marker is the choice (ChooseWomanClickListener shows womanImage).
        int gender = activity.womanImage.getVisibility() == View.VISIBLE ? 0 : 1;
        AppExecutors.instance.userInfoDBEngine.getUserInfoByID(activity.userId, new DataReceiveCallback() {
            @Override
            public void onDataReceivedSuccess(List<UserInfo> data) {
                UserInfo userInfo = new UserInfo();
                for (UserInfo user : data) {
                    userInfo.setUserID(user.getUserID());
                    userInfo.setNumber(user.getNumber());
                    userInfo.setNickName(user.getNickName());
                    userInfo.setFaceURL(user.getFaceURL());
                    userInfo.setPhoneNum(user.getPhoneNum());
                    userInfo.setGender(gender);
                    userInfo.setSign(user.getSign());
                    userInfo.setEmail(user.getEmail());
                    // One profile update is queued on the executor for each returned record. An empty
                    // list sends nothing and leaves the screen open.
                    AppExecutors.instance.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Apart from the chosen gender, the values come from the stored record, so
                            // the other profile fields keep their current values.
                            OpenIMClient.getInstance().userInfoManager.setSelfInfo(new OnBase<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    AppExecutors.instance.userInfoDBEngine.insertUserInfos(userInfo);
                                    // Success shows a toast and closes the screen. Errors, and a
                                    // failed user lookup, leave it open with no message.
                                    Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                                    activity.finish();
                                }

                                @Override
                                public void onError(int errCode, String errMsg) {

                                }
                            }, user.getNickName(), user.getFaceURL(), gender, 0, user.getPhoneNum(), 0l, user.getEmail(), user.getSign());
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
