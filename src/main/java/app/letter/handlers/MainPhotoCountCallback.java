/*
 * Retrofit callback that reads a photo count reply and writes its data value into the given
 * MainActivity's photoCount field. A network failure or an I/O error while reading the body leaves
 * that field as it was.
 */
package app.letter.handlers;

import com.landetec.letter.controller.activity.MainActivity;
import com.landetec.letter.entity.PhotoCountBody;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>获取照片数量的回调类。</p>
 */
public class MainPhotoCountCallback implements Callback<ResponseBody> {
    /**
     * Activity whose photoCount field receives the parsed value; it is set once at construction.
     */
    public final MainActivity activity;

    public MainPhotoCountCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Success status is not checked here; only a missing body returns early. The parsed count
        // is stored in photoCount.
        if (response.body() == null) {
            return;
        }

        try {
            String json = response.body().string();

            // Gson maps the whole body text onto PhotoCountBody, and only its getData value is
            // then copied to the activity.
            PhotoCountBody photoCount = (new Gson()).fromJson(json, PhotoCountBody.class);

            activity.photoCount = photoCount.getData();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
