/*
 * Finishes splash start-up. The server's user reply is parsed, its number is merged with the
 * OpenIM user record into a local UserInfo row, and MainActivity opens while the splash screen
 * finishes. A null parse, missing data, a read error or a network failure opens LoginActivity
 * without finishing the splash screen.
 */
package app.letter.handlers;

import android.content.Intent;

import com.landetec.letter.controller.activity.LoginActivity;
import com.landetec.letter.controller.activity.MainActivity;
import com.landetec.letter.entity.UserInfoCallBack;
import com.google.gson.Gson;

import app.im.letter.manager.AppExecutors;

import io.openim.android.sdk.models.UserInfo;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelfInfoSaveCallback implements Callback<ResponseBody> {
    /**
     * Gives access to the splash activity through owner.outer for every screen change below.
     */
    public final SelfInfoListener infoListener;
    /**
     * The OpenIM record from getSelfUserInfo. Its ID, nickname, face URL, gender, ex and email go
     * into the stored row.
     */
    public final UserInfo userInfo;

    public SelfInfoSaveCallback(SelfInfoListener infoListener, UserInfo userInfo) {
        this.infoListener = infoListener;
        this.userInfo = userInfo;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Needs both a body and a 2xx status. If either is missing, the login screen opens.
        if (response.body() != null){
            if (response.isSuccessful()){
                try {
                    String back = response.body().string();
                    UserInfoCallBack userInfoCallBack = new Gson().fromJson(back, UserInfoCallBack.class);
                    // Gson maps a reply with no JSON content to null. That, or a reply without
                    // data, sends the user to log in before anything is stored.
                    if (userInfoCallBack == null || userInfoCallBack.getData() == null) {
                        Intent intent = new Intent(infoListener.owner.outer.splashActivity, LoginActivity.class);
                        infoListener.owner.outer.splashActivity.startActivity(intent);
                        return;
                    }
                    // The fifth argument is null. Only the number comes from the server reply;
                    // every other field comes from the SDK record.
                    AppExecutors.instance.userInfoDBEngine.insertUserInfos(new com.landetec.letter.model.bean.UserInfo(userInfo.getUserID(),userInfoCallBack.getData().getNumber(),
                            userInfo.getNickname(),userInfo.getFaceURL(),null,userInfo.getGender(),userInfo.getEx(),userInfo.getEmail()));
                    Intent intent = new Intent(infoListener.owner.outer.splashActivity, MainActivity.class);
                    infoListener.owner.outer.splashActivity.startActivity(intent);
                    // The splash activity is finished only here, after MainActivity is launched,
                    // which keeps it off the back stack. The login paths leave it open.
                    infoListener.owner.outer.splashActivity.finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    Intent intent = new Intent(infoListener.owner.outer.splashActivity, LoginActivity.class);
                    infoListener.owner.outer.splashActivity.startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(infoListener.owner.outer.splashActivity, LoginActivity.class);
            infoListener.owner.outer.splashActivity.startActivity(intent);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Intent intent = new Intent(infoListener.owner.outer.splashActivity, LoginActivity.class);
        infoListener.owner.outer.splashActivity.startActivity(intent);
    }
}
