package app.letter.handlers;

import com.landetec.letter.controller.activity.ReportActivity;
import com.landetec.letter.model.bean.UserInfo;

import java.util.List;

import app.util.DataReceiveCallback;

// 创建一个新的监听器类
public class NicknameCallback implements DataReceiveCallback {
    public final ReportActivity activity;

    public NicknameCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceivedSuccess(List<UserInfo> data) {
        for (UserInfo msg : data) {
            activity.nicknameView.setText(msg.getNickName());
        }
    }

    @Override
    public void onDataReceivedFailed() {

    }
}
