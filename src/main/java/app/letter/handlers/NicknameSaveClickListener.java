/*
 * Saves a new nickname in stages. The button is disabled and the text is sent for audit through
 * apiService, with the sxToken as bearer token. Only code 20000 with audit result "0" goes on. The
 * stored local UserInfo for the user is then read, and the OpenIM profile is updated on the shared
 * executor with the new nickname. On success the rebuilt record is written back locally and the
 * screen closes. Each error toast is paired with re-enabling the button so the user can try again.
 */
package app.letter.handlers;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.landetec.letter.controller.activity.NicknameSetActivity;
import com.landetec.letter.entity.TextAuditCallBack;
import com.landetec.letter.model.bean.UserInfo;
import com.google.gson.Gson;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.im.letter.manager.AppExecutors;
import app.util.DataReceiveCallback;

public class NicknameSaveClickListener implements View.OnClickListener {
    public final NicknameSetActivity activity;

    public NicknameSaveClickListener(NicknameSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 保存昵称
        activity.finishButton.setEnabled(false);
        String nickname = activity.nicknameEdit.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(activity, "\u8f93\u5165\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            // Empty input never reaches the server, so the button disabled at the start of the
            // click is turned back on right here.
            activity.finishButton.setEnabled(true);
        } else {
            // The nickname is sent untrimmed. TextUtils.isEmpty only rejects a zero-length string,
            // so input of only spaces passes the check and is sent.
            Call<ResponseBody> call = activity.apiService.updateNickname("Bearer " + activity.sxToken, nickname);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            String jsonValue = response.body().string();
                            Gson gson = new Gson();
                            TextAuditCallBack textAuditCallBack = gson.fromJson(jsonValue, TextAuditCallBack.class);
                            // 20000 is the only code that continues. Any other code shows the
                            // server's message and re-enables the button.
                            if (textAuditCallBack.getCode() == 20000) {
                                // The audit result is compared with "0" case-insensitively. Any
                                // other value counts as a rejection and shows the violation toast.
                                if (textAuditCallBack.getData().equalsIgnoreCase("0")) {
                                    // The stored record is fetched so that fields other than the
                                    // nickname can be copied over unchanged.
                                    AppExecutors.instance.userInfoDBEngine.getUserInfoByID(activity.userId, new DataReceiveCallback() {
                                        @Override
                                        public void onDataReceivedSuccess(List<UserInfo> data) {
                                            // One UserInfo is created before the loop and
                                            // overwritten for each returned row. Each row also
                                            // queues its own setSelfInfo task, and all of them
                                            // share this object. An empty result starts no update.
                                            UserInfo userInfo = new UserInfo();
                                            for (UserInfo info : data) {
                                                userInfo.setUserID(info.getUserID());
                                                userInfo.setNumber(info.getNumber());
                                                userInfo.setNickName(nickname);
                                                userInfo.setFaceURL(info.getFaceURL());
                                                userInfo.setPhoneNum(info.getPhoneNum());
                                                userInfo.setGender(info.getGender());
                                                userInfo.setSign(info.getSign());
                                                userInfo.setEmail(info.getEmail());

                                                AppExecutors.instance.executor.execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The nickname comes from the input. Face URL,
                                                        // gender, phone, email and sign are taken from the
                                                        // stored row, so this call leaves them as they were.
                                                        OpenIMClient.getInstance().userInfoManager.setSelfInfo(new OnBase<String>() {
                                                            @Override
                                                            public void onError(int code, String error) {
                                                                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                                                                activity.finishButton.setEnabled(true);
                                                            }
                                                            @Override
                                                            public void onSuccess(String result) {
                                                                // The local record is written only after OpenIM
                                                                // accepts the change, so a rejected update leaves
                                                                // the stored nickname as it was.
                                                                AppExecutors.instance.userInfoDBEngine.insertUserInfos(userInfo);
                                                                Toast.makeText(activity, "\u4fee\u6539\u6210\u529f", Toast.LENGTH_SHORT).show();
                                                                // finish() closes the screen, which is why the
                                                                // button is not re-enabled on this path.
                                                                activity.finish();
                                                            }

                                                        }, nickname, info.getFaceURL(), info.getGender(), 0, info.getPhoneNum(), 0L, info.getEmail(), info.getSign());
                                                    }
                                                });
                                            }
                                        }
                                        @Override
                                        public void onDataReceivedFailed() {
                                        }
                                    });
                                } else {
                                    // On an audit rejection, nothing is stored locally or sent to
                                    // OpenIM.
                                    Toast.makeText(activity, "\u4e0a\u4f20\u6635\u79f0\u8fdd\u89c4\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20", Toast.LENGTH_LONG).show();
                                    activity.finishButton.setEnabled(true);
                                }
                            } else {
                                Toast.makeText(activity, textAuditCallBack.getMessage(), Toast.LENGTH_SHORT).show();
                                activity.finishButton.setEnabled(true);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed body read shows the exception's message and lets the user
                            // submit again.
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                            activity.finishButton.setEnabled(true);
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure with no HTTP response shows the throwable's message and
                    // allows another attempt.
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    activity.finishButton.setEnabled(true);
                }
            });

        }
    }
}
