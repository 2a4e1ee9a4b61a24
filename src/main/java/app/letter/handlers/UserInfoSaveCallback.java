/*
 * Final step of login, run once the OpenIM user info is known. It reads the server reply for that
 * user and stores a local user record that joins the SDK fields with the number from the server.
 * It then replaces any saved auto-login entry with the current account and password, opens the
 * main screen and finishes the login screen. Every failure path closes the loading dialog and
 * shows a retry message without navigating: an unsuccessful response, an empty body, missing data,
 * a read error or a network failure.
 */
package app.letter.handlers;

import android.content.Intent;
import android.widget.Toast;

import com.landetec.letter.controller.activity.MainActivity;
import com.landetec.letter.entity.UserInfoCallBack;
import com.landetec.letter.model.bean.AutoLoginInfo;
import com.google.gson.Gson;

import app.im.letter.manager.AppExecutors;

import io.openim.android.sdk.models.UserInfo;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取用户编号后保存用户信息和自动登录信息，并跳转至主页
 */
public class UserInfoSaveCallback implements Callback<ResponseBody> {
    public final UserInfoLookupCallback parent;
    public final UserInfo userInfo;

    /**
     * parent.activity is the LoginActivity, which supplies the account, the dialog and the screen to
     * finish.
     */
    public UserInfoSaveCallback(UserInfoLookupCallback parent, UserInfo userInfo) {
        this.parent = parent;
        this.userInfo = userInfo;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // An unsuccessful response or an empty body returns at once. The loading dialog closes with
        // a message and no navigation happens.
        if (response.body() == null || !response.isSuccessful()) {
            parent.activity.loadingDialog.dismiss();
            Toast.makeText(parent.activity, "请重试", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            String json = response.body().string();

            // Both the parsed result and its data are checked, because the number used below is
            // read from data.
            UserInfoCallBack userInfoCallBack = new Gson().fromJson(json, UserInfoCallBack.class);
            if (userInfoCallBack == null || userInfoCallBack.getData() == null) {
                parent.activity.loadingDialog.dismiss();
                Toast.makeText(parent.activity, "请重试", Toast.LENGTH_SHORT).show();
                return;
            }

            // The fifth field is stored as null; the number comes from the server reply and every
            // other field comes from the SDK user.
            AppExecutors.instance.userInfoDBEngine.insertUserInfos(
                    new com.landetec.letter.model.bean.UserInfo(userInfo.getUserID(),
                            userInfoCallBack.getData().getNumber(), userInfo.getNickname(),
                            userInfo.getFaceURL(),
                            null,
                            userInfo.getGender(),
                            userInfo.getEx(),
                            userInfo.getEmail()));

            // Clearing the table first means the entry inserted next is the only auto-login row
            // left after this step.
            AppExecutors.instance.autoLoginDBEngine.deleteAllAutoLoginInfo();

            AppExecutors.instance.autoLoginDBEngine.insertAutoLoginInfo(new AutoLoginInfo(parent.activity.account, parent.activity.password, 1));

            parent.activity.loadingDialog.dismiss();

            Intent intent = new Intent(parent.activity, MainActivity.class);
            parent.activity.startActivity(intent);
            parent.activity.finish();

        } catch (IOException e) {
            e.printStackTrace();
            parent.activity.loadingDialog.dismiss();
            Toast.makeText(parent.activity, "请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        parent.activity.loadingDialog.dismiss();
        Toast.makeText(parent.activity, "请重试", Toast.LENGTH_SHORT).show();
    }
}
