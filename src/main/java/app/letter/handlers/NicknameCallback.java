/*
 * Receives a list of user info from OpenIM for the report screen and writes each nickname into
 * nicknameView in turn. With several entries, the last nickname stays shown. An empty list or an
 * error leaves the view unchanged.
 */
package app.letter.handlers;

import com.landetec.letter.controller.activity.ReportActivity;
import io.openim.android.sdk.models.UserInfo;

import java.util.List;

import io.openim.android.sdk.listener.OnBase;

// 创建一个新的监听器类
public class NicknameCallback implements OnBase<List<UserInfo>> {
    public final ReportActivity activity;

    public NicknameCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<UserInfo> data) {
        for (UserInfo msg : data) {
            activity.nicknameView.setText(msg.getNickname());
        }
    }

    @Override
    public void onError(int code, String error) {

    }
}
