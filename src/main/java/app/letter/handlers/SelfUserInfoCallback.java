/*
 * Runs after the OpenIM login in LoginCallback succeeds. It takes the SDK's self user info,
 * requests that user's record from the server through activity.api (set when login was submitted)
 * and passes the reply to SelfUserInfoSaveCallback.
 */
package app.letter.handlers;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.UserInfo;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class SelfUserInfoCallback implements OnBase<UserInfo> {

    public final LoginCallback parent;

    public SelfUserInfoCallback(LoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(UserInfo data) {
        Call<ResponseBody> call = parent.parent.activity.api.getUserInfo(data.getUserID());
        call.enqueue(new SelfUserInfoSaveCallback(this, data));
    }

    @Override
    public void onError(int code, String error) {
        // On an SDK error, the only step taken is to dismiss the loading dialog.
        parent.parent.activity.loadingDialog.dismiss();
    }
}
