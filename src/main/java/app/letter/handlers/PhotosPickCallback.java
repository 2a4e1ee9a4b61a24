/*
 * Takes the picker's chosen images and hands them to the upload screen: each item's real path is
 * collected in order, and PhotoUploadActivity starts with the user id, the token and the path list
 * as extras. Cancelling does nothing.
 */
package app.letter.handlers;

import android.content.Intent;
import android.os.Bundle;

import com.landetec.letter.controller.activity.MyPhotos;
import com.landetec.letter.controller.activity.PhotoUploadActivity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class PhotosPickCallback implements OnResultCallbackListener<LocalMedia> {

    public final MyPhotos activity;
    public final String userID;

    public final String token;

    public PhotosPickCallback(MyPhotos activity, String userID, String token) {
        this.activity = activity;
        this.userID = userID;
        this.token = token;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onResult(ArrayList<LocalMedia> imageItems) {
        ArrayList<String> paths = new ArrayList<>();
        // getRealPath is taken for each item; an empty result still opens the upload screen, with
        // an empty list.
        for (LocalMedia imageItem : imageItems) {
            paths.add(imageItem.getRealPath());
        }
        Intent intent = new Intent(activity, PhotoUploadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userID", userID);
        bundle.putSerializable("token", token);
        bundle.putStringArrayList("imagePaths", new ArrayList<>(paths));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
