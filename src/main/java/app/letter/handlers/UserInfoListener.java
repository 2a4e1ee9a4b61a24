/*
 * Handles the OpenIM user-info result in the splash retry login. On success it asks the app
 * server, through the splash activity's apiService, for that user's info and passes the reply to
 * SelfInfoSaveRetryCallback. On error it opens LoginActivity.
 */
package app.letter.handlers;

import android.content.Intent;

import com.landetec.letter.controller.activity.LoginActivity;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.UserInfo;

public class UserInfoListener implements OnBase<UserInfo>{
    public final SplashLoginCallback.RetryLoginListener owner;

    public UserInfoListener(SplashLoginCallback.RetryLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        owner.outer.splashActivity.apiService.getUserInfo(userInfo.getUserID()).enqueue(new SelfInfoSaveRetryCallback(this,userInfo));
    }

    @Override
    public void onError(int code, String error) {
        Intent intent = new Intent(owner.outer.splashActivity, LoginActivity.class);
        owner.outer.splashActivity.startActivity(intent);
    }
}
