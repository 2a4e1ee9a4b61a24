/*
 * Reads the album reply, parses it into PhotosCallBack, and hands its data list to
 * PhotosActivity.initPhotoList for this activity. When the list is not empty, the first entry's
 * user ID is printed to standard output. No body, a read error or a network failure leaves the
 * screen as it was.
 */
package app.letter.handlers;

import com.landetec.letter.controller.activity.PhotosActivity;
import com.landetec.letter.entity.PhotosCallBack;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotosResponseCallback implements Callback<ResponseBody> {
    public final PhotosActivity activity;

    public PhotosResponseCallback(PhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            try {
                String back = response.body().string();
                PhotosCallBack photosCallBack = new Gson().fromJson(back, PhotosCallBack.class);
                if (!photosCallBack.getData().isEmpty()) {
                    System.out.println(photosCallBack.getData().get(0).getUserid()+"相册图片id");
                }
                // This runs even when the list is empty, so the static initializer may receive
                // zero items.
                PhotosActivity.initPhotoList(activity, photosCallBack.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t)
    {

    }
}
