/*
 * Handles the registration reply: a successful response with a body is parsed into BaseBody, and
 * then, on the UI thread, the server message is shown and the registration screen closes. A
 * transport failure shows a retry prompt and keeps the screen open.
 */
package app.letter.handlers;

import android.widget.Toast;

import com.landetec.letter.controller.activity.RegistActivity;
import com.landetec.letter.entity.BaseBody;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistCallback implements Callback<ResponseBody> {

    public final RegistActivity activity;

    public RegistCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Non-2xx replies and empty bodies do nothing, leaving the user on the form with no
        // message.
        if (response.isSuccessful() && response.body() != null) {
            String body;
            try {
                body = response.body().string();
                Gson gson=new Gson();
                BaseBody baseBody = gson.fromJson(body, BaseBody.class);
                // Posts the toast and finish to the UI thread; the screen closes whatever code the
                // server returned.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, baseBody.getMessage(), Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity, "请重试", Toast.LENGTH_SHORT).show();
    }
}
