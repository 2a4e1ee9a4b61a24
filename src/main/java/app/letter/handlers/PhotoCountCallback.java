/*
 * Handles the Retrofit reply for the photo count. A successful body is parsed into PhotoCountBody,
 * stored in MyPhotos.photoCount and shown against a limit of 500. Failed calls and replies without
 * a success body only print to the console and leave the shown count as it was.
 */
package app.letter.handlers;

import com.landetec.letter.controller.activity.MyPhotos;
import com.landetec.letter.entity.PhotoCountBody;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoCountCallback implements Callback<ResponseBody> {
    public final MyPhotos activity;

    public PhotoCountCallback(MyPhotos activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful() && response.body() != null) {
            try {
                // string() consumes the body stream and can throw IOException, which the catch
                // below handles; the body cannot be read a second time.
                String result = response.body().string();
                System.out.println(result);
                Gson jsonHelper = new Gson();
                PhotoCountBody photoCountBody = jsonHelper.fromJson(result, PhotoCountBody.class);
                activity.photoCount = photoCountBody.getData();
                // For example, a count of 12 shows as "12/500".
                activity.photoCountText.setText(activity.photoCount+"/500");
                activity.photoCountText.refreshDrawableState();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        System.out.println(t.getMessage()+"错误数量");
    }

}
