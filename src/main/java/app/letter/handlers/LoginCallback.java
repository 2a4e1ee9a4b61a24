/*
 * Continues the OpenIM login after the earlier session has been logged out. On success it asks the
 * SDK for the current user's info through SelfUserInfoCallback. On error it dismisses the login
 * dialog and shows the error text with its code.
 */
package app.letter.handlers;

import android.widget.Toast;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

// 创建一个新的类来处理onSuccess回调
public class LoginCallback implements OnBase<String> {

    public final LoginResponseCallback parent;

    public LoginCallback(LoginResponseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String data) {
        OpenIMClient.getInstance().userInfoManager.getSelfUserInfo(new SelfUserInfoCallback(this));
    }

    @Override
    public void onError(int code, String error) {
        parent.activity.loadingDialog.dismiss();
        Toast.makeText(parent.activity, error + "\u9519\u8bef\u4ee3\u7801" + code, Toast.LENGTH_LONG).show();
    }
}
