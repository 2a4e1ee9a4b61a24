/*
 * Confirms account closing when its button is tapped. It reads the code typed on screen and stops
 * with a message if the code is empty; otherwise it sends the code with the stored token and
 * request body. A reply with code 20000 shows the server message, finishes this screen and opens
 * the login screen. Any other code only shows the message. Unsuccessful responses, empty bodies,
 * read errors and network failures show nothing.
 */
package app.letter.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.landetec.letter.controller.activity.CloseAcountActivity;
import com.landetec.letter.controller.activity.LoginActivity;
import com.landetec.letter.entity.BaseBody;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>点击时确认注销账户</p>
 */
public class ConfirmCloseAccountClick implements View.OnClickListener {
    public final CloseAcountActivity activity;
    /**
     * Not read by onClick, which takes the code typed in captchaInput at click time.
     */
    public final String code;
    /**
     * Stored without a prefix; onClick adds "Bearer " in front of it before the call.
     */
    public final String token;
    public final RequestBody body;

    public ConfirmCloseAccountClick(CloseAcountActivity activity, String code, String token, RequestBody body) {
        this.activity = activity;
        this.code = code;
        this.token = token;
        this.body = body;
    }

    @Override
    public void onClick(View v) {
        // This local shadows the field, so the value sent is the text at click time; text made
        // only of spaces is not empty and is sent as typed.
        String code = activity.captchaInput.getText().toString();
        if (code.isEmpty()) {
            Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 调用注销账号 API
        activity.accountApi.confirmCloseAccount(code, "Bearer " + this.token, this.body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }

                try {
                    String json = response.body().string();

                    BaseBody baseBody = new Gson().fromJson(json, BaseBody.class);

                    if (baseBody.getCode() == 20000) {
                        Toast.makeText(activity, baseBody.getMessage(), Toast.LENGTH_SHORT).show();
                        // finish only marks the activity to close, so the startActivity call that
                        // follows still runs from it.
                        activity.finish();

                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, baseBody.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
