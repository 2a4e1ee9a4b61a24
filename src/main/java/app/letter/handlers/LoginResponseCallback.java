/*
 * Handles the reply to the HTTP login request started by ConsentLoginClickListener. A successful
 * body is parsed with Gson. A code other than 20000 shows the server's message. Code 20000 stores
 * the user id, sxToken and IM token in the local token table and then logs in to OpenIM. If the
 * SDK reports login status 3, the client logs out first and continues through LoginCallback.
 * Otherwise it logs in on the shared executor and continues through UserInfoLookupCallback. Every
 * error branch here dismisses the loading dialog.
 */
package app.letter.handlers;

import android.widget.Toast;

import com.landetec.letter.controller.activity.LoginActivity;
import com.landetec.letter.entity.LoginCallBack;
import com.landetec.letter.model.bean.UserToken;
import com.google.gson.Gson;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.im.letter.manager.AppExecutors;

public class LoginResponseCallback implements Callback<ResponseBody> {
    public final LoginActivity activity;

    public LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx status or an empty body falls through to the retry toast in the last else.
        if (response.isSuccessful() && response.body() != null) {
            try {
                // string() reads the whole body and closes it, so the body can be read only once.
                // An IOException here lands in the catch below.
                String jsonValue = response.body().string();
                Gson gson = new Gson();
                LoginCallBack loginCallBack = gson.fromJson(jsonValue, LoginCallBack.class);
                // Only 20000 goes on to store tokens. Any other code stops here and shows the
                // server's message.
                if (loginCallBack.getCode() != 20000) {
                    activity.loadingDialog.dismiss();
                    Toast.makeText(activity, loginCallBack.getMessage(), Toast.LENGTH_SHORT).show();
                    System.out.println("\u767b\u5f55 + " + loginCallBack.getMessage());
                } else { //请求数据成功
                    //获取userId,sxToken，以及token
                    String userId = loginCallBack.getData().getUserid();
                    String sxToken = loginCallBack.getData().getSxToken();
                    // The IM token is kept on the activity because both login calls below read
                    // activity.imToken later, from inside their callbacks.
                    activity.imToken = loginCallBack.getData().getData().getToken();
                    // Tokens are written before the IM login, so they are stored even if the
                    // OpenIM login later fails.
                    AppExecutors.instance.userTokenDBEngine.insertUserToken(new UserToken("shuaxin", userId, sxToken, activity.imToken));
                    // 判断是否登录
                    if (OpenIMClient.getInstance().getLoginStatus() == 3) {
                        // Login is started only from logout's success callback, so the two calls
                        // run strictly in sequence rather than overlapping.
                        OpenIMClient.getInstance().logout(new OnBase<String>() {
                            @Override
                            public void onError(int code, String error) {
                                activity.loadingDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(String data) {
                                // 退出成功，调用 login 方法
                                OpenIMClient.getInstance().login(new LoginCallback(LoginResponseCallback.this), userId, activity.imToken);
                            }
                        });
                    } else { //未登录，执行线程，登录openIM
                        // On this path the login call is posted to the shared executor instead of
                        // being made directly inside this Retrofit callback.
                        AppExecutors.instance.executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                OpenIMClient.getInstance().login(new OnBase<String>() {
                                    @Override
                                    public void onError(int code, String error) {
                                        activity.loadingDialog.dismiss();
                                        Toast.makeText(activity, error + "\u9519\u8bef\u4ee3\u7801" + code, Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onSuccess(String data) {
                                        // This branch finishes in UserInfoLookupCallback, while
                                        // the logout branch finishes through LoginCallback and
                                        // SelfUserInfoCallback.
                                        OpenIMClient.getInstance().userInfoManager.getSelfUserInfo(new UserInfoLookupCallback(activity));
                                    }
                                }, userId, activity.imToken);
                            }
                        });
                    }

                }
            } catch (IOException e) {
                // Only the body read can throw here. The stack trace is printed and the user is
                // asked to retry.
                e.printStackTrace();
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
            }

        } else {
            activity.loadingDialog.dismiss();
            Toast.makeText(activity, "\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure with no HTTP response at all ends the same way as an unsuccessful
        // response.
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }
}
