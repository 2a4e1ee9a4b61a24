/*
 * Requests a registration verification code. On click it copies the phone field and both password
 * fields into the RegistActivity and validates them. It then sends the phone number through the
 * activity's apiService and starts the activity's countdown timer. The server's message, or the
 * failure message, is shown as a toast.
 */
package app.letter.handlers;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.landetec.letter.controller.activity.RegistActivity;
import com.landetec.letter.entity.BaseBody;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistGetCodeClickListener implements View.OnClickListener{
    public final RegistActivity activity;

    public RegistGetCodeClickListener(RegistActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Raw field values are stored on the activity and the checks below read them; nothing is
        // trimmed, so a password made only of spaces passes the empty check.
        activity.phoneNumber = activity.phoneEdit.getText().toString();
        activity.password = activity.passwordEdit.getText().toString();
        activity.confirmPassword = activity.confirmPasswordEdit.getText().toString();

        // Checks run in a fixed order: empty fields, then mismatch, then length. Each returns at
        // its first failure, so a click shows at most one toast.
        if (TextUtils.isEmpty(activity.phoneNumber) || TextUtils.isEmpty(activity.password) || TextUtils.isEmpty(activity.confirmPassword)) {
            Toast.makeText(activity,"输入的账号或密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!activity.confirmPassword.equals(activity.password)) {
            Toast.makeText(activity,"两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // Length counts chars: "12345" (5) is rejected and "123456" (6) passes.
        if (activity.confirmPassword.length()<6) {
            Toast.makeText(activity,"密码长度不能少于6位", Toast.LENGTH_SHORT).show();
            return;
        }

        String phone = activity.phoneNumber;
        Call<ResponseBody> call = activity.apiService.getCode(phone);
        // enqueue sends the request in the background, and on Android Retrofit delivers these
        // callbacks on the main thread, so the callbacks can show toasts directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String result = response.body().string();
                        Gson jsonHelper = new Gson();
                        BaseBody baseBody = jsonHelper.fromJson(result, BaseBody.class);
                        Toast.makeText(activity,baseBody.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(activity,t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // The timer starts as soon as the request is queued, not when a reply arrives, so it runs
        // even if the request later fails.
        activity.countDownTimer.start();
    }
}
