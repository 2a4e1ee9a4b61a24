/*
 * Handles taps on the album grid. A tap opens PhotoDetailPageActivity with the owner id and the
 * photo's id, picture url and content, taken from photoList at that position. A long press shows a
 * delete menu. Choosing delete calls the photo API with the bearer token and shows the server's
 * message; on success it removes the photo from the adapter's own list and tells the adapter which
 * row went. Network failures are ignored.
 */
package app.letter.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.landetec.letter.R;
import com.landetec.letter.controller.activity.MyPhotos;
import com.landetec.letter.controller.activity.PhotoDetailPageActivity;
import com.landetec.letter.entity.BaseBody;
import com.landetec.letter.entity.PhotosCallBackData;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import app.chat.ui.MyPhotosAdapter;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoItemListener implements MyPhotosAdapter.MyPhotosListener {

    public final MyPhotos activity;
    public final String userID;

    /**
     * Raw list whose entries are cast to PhotosCallBackData on use; each position handed in must
     * be valid for it.
     */
    public final List photoList;

    public final String token;

    public PhotoItemListener(MyPhotos activity, String userID, List photoList, String token) {
        this.activity = activity;
        this.userID = userID;
        this.photoList = photoList;
        this.token = token;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(view.getContext(), PhotoDetailPageActivity.class);
        Bundle bundle = new Bundle();
        // All four values go in as Serializable extras under these keys.
        bundle.putSerializable("friendID", userID);
        bundle.putSerializable("photoID", ((PhotosCallBackData) photoList.get(position)).getPhotoid());
        bundle.putSerializable("pictureUrl", ((PhotosCallBackData) photoList.get(position)).getPictureurl());
        bundle.putSerializable("content", ((PhotosCallBackData) photoList.get(position)).getContent());
        intent.putExtras(bundle);
        view.getContext().startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // The photo is the one pressed, found by its id when the reply comes, as an earlier reply
        // may have moved it in the list by then.
        String photoid = ((PhotosCallBackData) photoList.get(position)).getPhotoid();
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.inflate(R.menu.menu_delete);
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_delete:
                        // The delete request carries the token as a Bearer value; any other menu
                        // item does nothing.
                        activity.api.deletePhoto(photoid,"Bearer " + token).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // A reply with no body, which Retrofit gives for error statuses,
                                // is dropped silently; a body is read once as a string and parsed
                                // as BaseBody.
                                if(response.body() != null){
                                    String body;
                                    try {
                                        body = response.body().string();
                                        Gson gson=new Gson();
                                        BaseBody baseBody = gson.fromJson(body, BaseBody.class);
                                        // The message is shown whatever the code, so a refusal
                                        // also reaches the user.
                                        Toast.makeText(activity,baseBody.getMessage(),Toast.LENGTH_SHORT).show();
                                        // The photo leaves the grid only when the server deleted it.
                                        if (baseBody.getCode() == 20000) {
                                            // Walks backwards so a removal does not shift the
                                            // indices still to be checked, and every entry with
                                            // this id is removed, each with its own
                                            // notifyItemRemoved: with ids a, b, a and a deleted,
                                            // index 2 goes and then index 0.
                                            for (int i = activity.photoAdapter.photos.size() - 1; i >= 0; i--) {
                                                if (activity.photoAdapter.photos.get(i).getPhotoid().equals(photoid)) {
                                                    activity.photoAdapter.photos.remove(i);
                                                    activity.photoAdapter.notifyItemRemoved(i);
                                                }
                                            }
                                        }
                                    } catch (IOException e) {
                                        // A read failure is only logged and the grid is left
                                        // unchanged.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                            }
                        });
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }


}
