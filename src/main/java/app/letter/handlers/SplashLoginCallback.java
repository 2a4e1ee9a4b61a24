/*
 * Drives start-up from the splash screen after the server login call. A passing reply's user ID,
 * sxToken and IM token are saved locally, then the OpenIM client logs in with one of two listeners
 * chosen by its current login status. Both listeners fetch the SDK user record and hand it to a
 * follow-up listener that ends in MainActivity. Every failure opens LoginActivity without
 * finishing the splash screen.
 */
package app.letter.handlers;

import android.content.Intent;

import com.landetec.letter.controller.activity.LoginActivity;
import com.landetec.letter.controller.activity.SplashActivity;
import com.landetec.letter.entity.LoginCallBack;
import com.landetec.letter.model.bean.UserToken;
import com.google.gson.Gson;

import app.im.letter.manager.AppExecutors;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashLoginCallback implements Callback<ResponseBody> {
    /**
     * Shared by both nested listeners and, through their outer field, by the follow-up handlers
     * that navigate away from it.
     */
    public final SplashActivity splashActivity;

    public SplashLoginCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful() && response.body() != null) {
            try {
                String back = response.body().string();
                LoginCallBack loginCallBack = new Gson().fromJson(back, LoginCallBack.class);
                // 20000 is the only code treated as success; any other code opens the login
                // screen.
                if (loginCallBack.getCode() != 20000) {
                    Intent intent = new Intent(splashActivity, LoginActivity.class);
                    splashActivity.startActivity(intent);
                } else {
                    // 登录成功，保存用户信息
                    String userId = loginCallBack.getData().getUserid();
                    String sxToken = loginCallBack.getData().getSxToken();
                    // The IM token sits one level deeper, in the nested data object inside the
                    // reply's data.
                    String imToken = loginCallBack.getData().getData().getToken();
                    
                    // The token row is stored before the OpenIM login starts: a fixed first field,
                    // then the user ID, sxToken and IM token, in that order.
                    AppExecutors.instance.userTokenDBEngine.insertUserToken(new UserToken(
                            "shuaxin",
                            userId,
                            sxToken,
                            imToken
                    ));
                    
                    // 登录即时通讯，成功后获取用户信息
                    if (OpenIMClient.getInstance().getLoginStatus() == 3) {
                        // Both branches log in with the same ID and token. Only the listener, and
                        // so the follow-up chain, differs.
                        OpenIMClient.getInstance().login(new LoginListener(), userId, imToken);
                    } else {
                        OpenIMClient.getInstance().login(new RetryLoginListener(), userId, imToken);
                    }
                }
            } catch (IOException e) {
                // A body that cannot be read is treated like a failed login.
                e.printStackTrace();
                Intent intent = new Intent(splashActivity, LoginActivity.class);
                splashActivity.startActivity(intent);
            }
        } else {
            // An error status or no body: the login screen opens, as on an error code.
            Intent intent = new Intent(splashActivity, LoginActivity.class);
            splashActivity.startActivity(intent);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // 处理网络错误
        Intent intent = new Intent(splashActivity, LoginActivity.class);
        splashActivity.startActivity(intent);
    }

    // 登录状态为 3 时使用的登录回调
    public class LoginListener implements OnBase<String> {
        /**
         * Exposes the enclosing callback so that SelfInfoListener and SelfInfoSaveCallback can
         * reach the splash activity through owner.outer.
         */
        public final SplashLoginCallback outer = SplashLoginCallback.this;

        @Override
        public void onError(int errorCode, String errorMsg) {
            // 登录失败处理
            Intent intent = new Intent(splashActivity, LoginActivity.class);
            splashActivity.startActivity(intent);
        }

        /**
         * Only a successful login asks OpenIM for the signed-in user's record, and that record
         * then drives the server user lookup.
         */
        @Override
        public void onSuccess(String data) {
            // 登录成功后获取用户信息
            OpenIMClient.getInstance().userInfoManager.getSelfUserInfo(new SelfInfoListener(this));
        }
    }

    // 其他登录状态时使用的登录回调
    public class RetryLoginListener implements OnBase<String> {
        /**
         * Same as LoginListener, but it continues through UserInfoListener.
         */
        public final SplashLoginCallback outer = SplashLoginCallback.this;

        /**
         * An OpenIM login error here also falls back to the login screen and leaves the splash
         * activity open.
         */
        @Override
        public void onError(int errorCode, String errorMsg) {
            // 登录失败处理
            Intent intent = new Intent(splashActivity, LoginActivity.class);
            splashActivity.startActivity(intent);
        }

        /**
         * The record goes to a UserInfoListener built with this listener.
         */
        @Override
        public void onSuccess(String data) {
            // 登录成功后获取用户信息
            OpenIMClient.getInstance().userInfoManager.getSelfUserInfo(new UserInfoListener(this));
        }
    }
}
