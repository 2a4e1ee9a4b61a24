package app.letter.handlers;

import android.widget.Toast;

import app.im.letter.manager.AppExecutors;
import app.util.DataReceiveCallback;
import com.landetec.letter.model.bean.UserInfo;

import java.util.List;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

/**
 * Pushes a profile update to OpenIM that combines the new faceUrl with the other fields currently held by
 * callback.activity.
 */
public class AvatarUpdater implements Runnable{

    public final AvatarUploadCallback callback;
    public final String faceUrl;

    public AvatarUpdater(AvatarUploadCallback callback, String faceUrl) {
        this.callback = callback;
        this.faceUrl = faceUrl;
    }

    @Override
    public void run() {
        // An error shows the IM message. Success shows a confirmation toast, stores the new avatar in the
        // local row and shows it; the screen stays open.
        OpenIMClient.getInstance().userInfoManager.setSelfInfo(new OnBase<String>() {
            @Override
            public void onSuccess(String data) {
                Toast.makeText(callback.activity, "修改成功", Toast.LENGTH_SHORT).show();
                AppExecutors.instance.userInfoDBEngine.getUserInfoByID(callback.activity.userId, new DataReceiveCallback() {
                    @Override
                    public void onDataReceivedSuccess(List<UserInfo> rows) {
                        for (UserInfo row : rows) {
                            row.setFaceURL(faceUrl);
                            AppExecutors.instance.userInfoDBEngine.insertUserInfos(row);
                        }
                        new UserMaterialReceiver(callback.activity).onDataReceivedSuccess(rows);
                    }

                    @Override
                    public void onDataReceivedFailed() {
                    }
                });
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Toast.makeText(callback.activity, errMsg, Toast.LENGTH_SHORT).show();
            }
        }, callback.activity.nickname, faceUrl, callback.activity.gender, 0, callback.activity.phone, 0L, callback.activity.email, callback.activity.sign);
    }
}
