/*
 * Ends the upload screen once the upload call returns. A parsed reply shows the server's message
 * and a network failure shows the exception's message, then the activity closes. A reply without a
 * body, or a read error, leaves the screen open.
 */
package app.letter.handlers;

import android.widget.Toast;

import com.landetec.letter.controller.activity.PhotoUploadActivity;
import com.landetec.letter.entity.BaseBody;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoUploadResponseCallback implements Callback<ResponseBody> {
    public final PhotoUploadActivity activity;

    public PhotoUploadResponseCallback(PhotoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null){
            try {
                // The body is read once as a string and mapped to BaseBody with Gson.
                String back = response.body().string();
                BaseBody baseBody = new Gson().fromJson(back, BaseBody.class);
                // Whether or not the code equals 20000, the same steps follow: toast the message
                // from the reply, then finish.
                if (baseBody.getCode()!=20000){
                    Toast.makeText(activity, baseBody.getMessage(), Toast.LENGTH_SHORT).show();
                    activity.finish();
                }else {
                    Toast.makeText(activity, baseBody.getMessage(), Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
