/*
 * Handles the friend's album reply. The body is read as text, parsed with Gson into
 * PhotosCallBack, and at most the first three entries are loaded by Glide into photo1, photo2 and
 * photo3 on the details screen. After parsing, the photos area gets a click listener for the same
 * friend. A missing body or a read error leaves the views untouched, and a network failure is
 * ignored.
 */
package app.letter.handlers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landetec.letter.controller.activity.FriendDetailsActivity;
import com.landetec.letter.entity.PhotosCallBack;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendPhotosCallback implements Callback<ResponseBody>{
    public final FriendDetailsActivity friendActivity;
    public final String friendId;

    public FriendPhotosCallback(FriendDetailsActivity friendActivity, String friendId) {
        this.friendActivity = friendActivity;
        this.friendId = friendId;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null){
            try {
                // string() consumes the body, so it can be read only once here.
                String back = response.body().string();
                PhotosCallBack photosCallBack = new Gson().fromJson(back, PhotosCallBack.class);
                // Indexes past 2 match no branch, so with five entries only three views are
                // filled. With one entry, only photo1 changes and the other views keep what they
                // had.
                for (int i = 0; i < photosCallBack.getData().size(); i++) {
                    if (i == 0 && photosCallBack.getData().size()>=1){
                        // Only the text before the first semicolon of the picture URL is used, and
                        // one host name in it is swapped for another before loading. For
                        // "a.jpg;b.jpg" the request is for "a.jpg".
                        Glide.with(friendActivity)
                                .load(photosCallBack.getData().get(i).getPictureurl().split(";")[0].replace("photos.storage.example","cdn.example"))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(friendActivity.photo1);
                    } else if (i == 1 && photosCallBack.getData().size()>=2) {
                        Glide.with(friendActivity)
                                .load(photosCallBack.getData().get(i).getPictureurl().split(";")[0].replace("photos.storage.example","cdn.example"))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(friendActivity.photo2);
                    } else if (i == 2 && photosCallBack.getData().size()>=3) {
                        Glide.with(friendActivity)
                                .load(photosCallBack.getData().get(i).getPictureurl().split(";")[0].replace("photos.storage.example","cdn.example"))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(friendActivity.photo3);
                    }
                }
                friendActivity.photosLayout.setOnClickListener(new FriendPhotosClickListener(friendActivity, friendId));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
