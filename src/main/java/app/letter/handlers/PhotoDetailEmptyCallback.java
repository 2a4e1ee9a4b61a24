/*
 * Callback for a photo detail request. On an HTTP success it reads the reply and parses it as a
 * BaseBody, but updates no view. The activity passed to the constructor is not kept.
 */
package app.letter.handlers;

import com.landetec.letter.controller.activity.PhotoDetailPageActivity;
import com.landetec.letter.entity.BaseBody;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 创建一个新的类来处理onSuccess回调
public class PhotoDetailEmptyCallback implements Callback<ResponseBody> {
    public PhotoDetailEmptyCallback(PhotoDetailPageActivity activity) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // string() consumes and closes the body, and any IOException from the read is only
                // printed.
                String jsonValue = response.body().string();
                Gson gson = new Gson();
                BaseBody baseBody = gson.fromJson(jsonValue, BaseBody.class);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Network failures are ignored, and nothing is shown to the user.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
