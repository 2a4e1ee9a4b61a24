/*
 * Handles the reply that carries the account's email for account closing. It shows the email, then
 * arms the code button so that each tap sends a close-account code to that email. The email is
 * held in a final local, so later taps use the value from this reply even if the text field is
 * edited afterwards. The close button is enabled only after a send-code reply whose code is 20000.
 * Failed calls, unsuccessful responses and empty bodies change nothing on screen.
 */
package app.letter.handlers;

import android.view.View;
import android.widget.Toast;

import com.landetec.letter.controller.activity.CloseAcountActivity;
import com.landetec.letter.entity.BaseBody;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>显示获取到的账号信息，并设置获取验证码按钮的点击事件</p>
 */
public class CloseAccountCallback implements Callback<ResponseBody> {
    public final CloseAcountActivity activity;

    public CloseAccountCallback(CloseAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }

        try {
            // string() reads and consumes the body, so it can be read only once; an IOException
            // here skips every later step and only prints the stack trace.
            String json = response.body().string();

            BaseBody baseBody = new Gson().fromJson(json, BaseBody.class);

            final String email = baseBody.getData();

            activity.emailText.setText(email);

            // Each run of this callback replaces the previous listener, so a tap always sends to
            // the most recently received email.
            activity.getCodeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.accountApi.sendCloseAccountCode(email).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (!response.isSuccessful() || response.body() == null) {
                                return;
                            }

                            try {
                                String json = response.body().string();

                                BaseBody baseBody = new Gson().fromJson(json, BaseBody.class);

                                // Any other code shows no message and leaves the close button in
                                // the state it already had.
                                if (baseBody.getCode() == 20000) {
                                    Toast.makeText(activity, baseBody.getMessage(), Toast.LENGTH_SHORT).show();

                                    activity.closeButton.setEnabled(true);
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
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
