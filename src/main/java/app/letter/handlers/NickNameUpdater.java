package app.letter.handlers;

import android.widget.Toast;

import app.im.letter.manager.AppExecutors;
import app.util.DataReceiveCallback;
import com.landetec.letter.model.bean.UserInfo;

import java.util.List;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

/**
 * Pushes a profile update to OpenIM that combines nickName with the other fields currently held by
 * holder.activity.
 */
public class NickNameUpdater implements Runnable{

    public final AvatarUploadCallback holder;
    public final String nickName;

    public NickNameUpdater(AvatarUploadCallback holder, String nickName) {
        this.holder = holder;
        this.nickName = nickName;
    }

    @Override
    public void run() {
        // An error shows the IM message. Success shows a confirmation toast, stores the new avatar in the
        // local row and shows it; the screen stays open.
        OpenIMClient.getInstance().userInfoManager.setSelfInfo(new OnBase<String>() {
            @Override
            public void onSuccess(String data) {
                Toast.makeText(holder.activity, "修改成功", Toast.LENGTH_SHORT).show();
                AppExecutors.instance.userInfoDBEngine.getUserInfoByID(holder.activity.userId, new DataReceiveCallback() {
                    @Override
                    public void onDataReceivedSuccess(List<UserInfo> rows) {
                        for (UserInfo row : rows) {
                            row.setFaceURL(nickName);
                            AppExecutors.instance.userInfoDBEngine.insertUserInfos(row);
                        }
                        new UserMaterialReceiver(holder.activity).onDataReceivedSuccess(rows);
                    }

                    @Override
                    public void onDataReceivedFailed() {
                    }
                });
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Toast.makeText(holder.activity, errMsg, Toast.LENGTH_SHORT).show();
            }
        }, holder.activity.nickname, nickName, holder.activity.gender, 0, holder.activity.phone, 0L, holder.activity.email, holder.activity.sign);
    }
}
