/*
 * Retrofit callback that finishes a flow after a user info request, acting on the activity reached
 * through parent.parent.parent. When the reply parses to data, it stores a local user record and a
 * fresh auto-login record, then opens MainActivity and finishes that activity. A failed status, a
 * missing body, missing data, an I/O error and a network failure all end the same way: the loading
 * dialog is dismissed and the same retry toast is shown.
 */
package app.letter.handlers;

import android.content.Intent;
import android.widget.Toast;

import com.landetec.letter.controller.activity.MainActivity;
import com.landetec.letter.entity.UserInfoCallBack;
import com.landetec.letter.model.bean.AutoLoginInfo;
import com.google.gson.Gson;

import io.openim.android.sdk.models.UserInfo;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.im.letter.manager.AppExecutors;

public class SelfUserInfoSaveCallback implements Callback<ResponseBody> {

    public final SelfUserInfoCallback parent;
    /**
     * SDK user info that supplies the id, nickname, face URL, gender, ex and email of the stored
     * record; only the number comes from the server reply.
     */
    public final UserInfo userInfo;

    public SelfUserInfoSaveCallback(SelfUserInfoCallback parent, UserInfo userInfo) {
        this.parent = parent;
        this.userInfo = userInfo;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null && response.isSuccessful()) {
            try {
                String jsonValue = response.body().string();
                Gson gson = new Gson();
                UserInfoCallBack userInfoCallBack = gson.fromJson(jsonValue, UserInfoCallBack.class);
                // A body that parses to null, or that carries no data, is handled as a failure, so
                // getNumber below is never reached with null data.
                if (userInfoCallBack == null || userInfoCallBack.getData() == null) {
                    parent.parent.parent.activity.loadingDialog.dismiss();
                    Toast.makeText(parent.parent.parent.activity, "请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The local record combines the SDK fields with the server's number; its fifth
                // field is left null.
                AppExecutors.instance.userInfoDBEngine.insertUserInfos(new com.landetec.letter.model.bean.UserInfo(userInfo.getUserID(), userInfoCallBack.getData().getNumber(), userInfo.getNickname(), userInfo.getFaceURL(), null,
                        userInfo.getGender(), userInfo.getEx(), userInfo.getEmail()));
                // All existing auto-login rows are deleted first, so afterwards only the account
                // and password just used remain, stored with the value 1.
                AppExecutors.instance.autoLoginDBEngine.deleteAllAutoLoginInfo();
                AppExecutors.instance.autoLoginDBEngine.insertAutoLoginInfo(new AutoLoginInfo(parent.parent.parent.activity.account, parent.parent.parent.activity.password, 1));
                // The dialog is closed before navigation, and finish removes this activity, so
                // back from MainActivity does not return to it.
                parent.parent.parent.activity.loadingDialog.dismiss();
                Intent intent = new Intent(parent.parent.parent.activity, MainActivity.class);
                parent.parent.parent.activity.startActivity(intent);
                parent.parent.parent.activity.finish();
            } catch (IOException e) {
                e.printStackTrace();
                parent.parent.parent.activity.loadingDialog.dismiss();
                Toast.makeText(parent.parent.parent.activity, "请重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            parent.parent.parent.activity.loadingDialog.dismiss();
            Toast.makeText(parent.parent.parent.activity, "请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        parent.parent.parent.activity.loadingDialog.dismiss();
        Toast.makeText(parent.parent.parent.activity, "请重试", Toast.LENGTH_SHORT).show();
    }
}
