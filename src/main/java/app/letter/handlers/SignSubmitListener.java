/*
 * Submits a new signature. The button is disabled, and the text goes to the server's text audit
 * with a Bearer token. Only a passing audit leads on: the local user row is read, the signature is
 * pushed to OpenIM with the other profile fields, and the row is saved before the screen closes.
 * Audit rejections, other server codes, read errors, network failures and OpenIM errors each show
 * a toast and turn the button back on.
 */
package app.letter.handlers;

import android.view.View;
import android.widget.Toast;

import com.landetec.letter.controller.activity.SignSetActivity;
import com.landetec.letter.entity.TextAuditCallBack;
import com.landetec.letter.model.bean.UserInfo;
import com.google.gson.Gson;

import app.im.letter.manager.AppExecutors;
import app.util.DataReceiveCallback;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignSubmitListener implements View.OnClickListener {
    public final SignSetActivity activity;

    public SignSubmitListener(SignSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is captured once here and reused by every later callback, so edits made while
        // the request is pending are not sent.
        String sign = activity.signEdit.getText().toString();
        
        // 禁用按钮防止重复点击
        activity.finishButton.setEnabled(false);
        
        // 提交签名到服务器进行审核
        activity.apiService.auditText("Bearer " + activity.sxToken, ""+sign).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A 2xx status and a body are both needed before the audit result is read, and the
                // body is consumed once as a string.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String back = response.body().string();
                        // The audit reply carries a numeric code, a message and a data string. The
                        // outcome is judged from the code and the data alone.
                        TextAuditCallBack textAuditCallBack = new Gson().fromJson(back, TextAuditCallBack.class);
                        
                        // With code 20000 the data value decides the result: "0" (any case)
                        // passes, and anything else is a rejection. Any other code shows the
                        // server's message.
                        if (textAuditCallBack.getCode() == 20000) {
                            // 审核通过，更新本地数据
                            if (textAuditCallBack.getData().equalsIgnoreCase("0")) {
                                // The stored row for the current user is looked up by ID, and the
                                // rest of the update continues inside this callback.
                                AppExecutors.instance.userInfoDBEngine.getUserInfoByID(activity.userId, new DataReceiveCallback() {
                                    @Override
                                    public void onDataReceivedSuccess(List<UserInfo> rows) {
                                        // A single object is created before the loop and
                                        // overwritten for each row. Every scheduled update later
                                        // saves this same object.
                                        UserInfo userInfo = new UserInfo();
                                        for (UserInfo row : rows) {
                                            userInfo.setUserID(row.getUserID());
                                            userInfo.setNumber(row.getNumber());
                                            userInfo.setNickName(row.getNickName());
                                            userInfo.setFaceURL(row.getFaceURL());
                                            userInfo.setPhoneNum(row.getPhoneNum());
                                            userInfo.setGender(row.getGender());
                                            // Every field is copied from the stored row except the
                                            // signature, which takes the audited text.
                                            userInfo.setSign(sign);
                                            userInfo.setEmail(row.getEmail());

                                            // The SDK call is made from the shared executor, and
                                            // its callbacks then touch the activity's toast and
                                            // button directly.
                                            AppExecutors.instance.executor.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The positional arguments are nickname, face URL
                                                    // and gender from the row, then 0, the phone number,
                                                    // 0L, the email, and the new signature last.
                                                    // Reordering them changes what the SDK receives.
                                                    OpenIMClient.getInstance().userInfoManager.setSelfInfo(
                                                            new OnBase<String>() {
                                                                @Override
                                                                public void onError(int errorCode, String errorMsg) {
                                                                    // The SDK's message is shown and the button comes
                                                                    // back on. Nothing local has changed yet, so a retry
                                                                    // starts clean.
                                                                    Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                                                                    activity.finishButton.setEnabled(true);
                                                                }
                                                                
                                                                @Override
                                                                public void onSuccess(String data) {
                                                                    // The local row is written only after OpenIM accepts
                                                                    // the change, so a failed remote update leaves the
                                                                    // stored signature as it was.
                                                                    AppExecutors.instance.userInfoDBEngine.insertUserInfos(userInfo);
                                                                    Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                                                                    activity.finish(); // 完成签名修改
                                                                }
                                                            },
                                                            row.getNickName(),
                                                            row.getFaceURL(),
                                                            row.getGender(),
                                                            0,
                                                            row.getPhoneNum(),
                                                            0L,
                                                            row.getEmail(),
                                                            sign
                                                    );
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onDataReceivedFailed() {
                                    }
                                });
                            } else {
                                // 签名审核不通过
                                Toast.makeText(activity, "上传签名违规，请重新上传", Toast.LENGTH_LONG).show();
                                // The button is turned back on for another try.
                                activity.finishButton.setEnabled(true); // 重新启用按钮
                            }
                        } else {
                            // Re-enabling here, and in each error branch below, is what lets the
                            // user resubmit after the earlier disable.
                            Toast.makeText(activity, textAuditCallBack.getMessage(), Toast.LENGTH_SHORT).show();
                            activity.finishButton.setEnabled(true);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        activity.finishButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure never reaches the audit, so besides the toast only the button
                // state needs restoring.
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                activity.finishButton.setEnabled(true);
            }
        });
    }
}
