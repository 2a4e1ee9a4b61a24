/*
 * Receives the album listing: a response with a body is read as a string and parsed by Gson into
 * PhotosCallBack, and its data is handed with the user id and token to MyPhotos.initPhotoGrid to
 * build the grid.
 */
package app.letter.handlers;

import com.landetec.letter.controller.activity.MyPhotos;
import com.landetec.letter.entity.PhotosCallBack;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotosLoadCallback implements Callback<ResponseBody> {

    public final MyPhotos activity;
    public final String userID;
    public final String token;

    public PhotosLoadCallback(MyPhotos activity, String userID, String token) {
        this.activity = activity;
        this.userID = userID;
        this.token = token;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        System.out.println(response);
        // A null body, as Retrofit gives for error statuses, leaves the grid unbuilt; network
        // failures below are also ignored.
        if(response.body() != null){
            String body;
            try {
                body = response.body().string();
                Gson gson=new Gson();
                PhotosCallBack photoCallback = gson.fromJson(body, PhotosCallBack.class);
                MyPhotos.initPhotoGrid(activity, userID, photoCallback.getData(), token);
            } catch (IOException e) {
                // An unreadable body is only logged.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
