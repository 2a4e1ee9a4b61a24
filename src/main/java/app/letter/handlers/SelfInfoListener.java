/*
 * Runs after the OpenIM login succeeds. It asks the app server for details on the SDK's own user
 * ID and passes the SDK record to SelfInfoSaveCallback. An SDK error opens the login screen from
 * the splash activity instead.
 */
package app.letter.handlers;

import android.content.Intent;

import com.landetec.letter.controller.activity.LoginActivity;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.UserInfo;

public class SelfInfoListener implements OnBase<UserInfo> {
    public final SplashLoginCallback.LoginListener owner;

    public SelfInfoListener(SplashLoginCallback.LoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(UserInfo data) {
        owner.outer.splashActivity.apiService.getUserInfo(data.getUserID()).enqueue(new SelfInfoSaveCallback(this,data));
    }

    @Override
    public void onError(int code, String error) {
        Intent intent = new Intent(owner.outer.splashActivity, LoginActivity.class);
        owner.outer.splashActivity.startActivity(intent);
    }
}
