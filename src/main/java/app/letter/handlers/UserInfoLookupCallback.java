package app.letter.handlers;

import com.landetec.letter.controller.activity.LoginActivity;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.UserInfo;

/**
 * <p>查询用户信息的回调类</p>
 */
public class UserInfoLookupCallback implements OnBase<UserInfo> {
    public final LoginActivity activity;

    public UserInfoLookupCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // On error only the loading dialog closes. The user stays on the login screen.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        // 获取到用户信息后请求用户编号，再将用户信息存入数据库
        // The SDK user info goes to the next callback, which merges it with the server's number.
        activity.api.getUserInfo(userInfo.getUserID()).enqueue(new UserInfoSaveCallback(this, userInfo));
    }
}
