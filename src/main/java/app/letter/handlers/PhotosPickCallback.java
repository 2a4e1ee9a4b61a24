package app.letter.handlers;

import android.content.Intent;
import android.os.Bundle;

import com.landetec.letter.controller.activity.MyPhotos;
import com.landetec.letter.controller.activity.PhotoUploadActivity;

import java.util.ArrayList;

/**
 * Receives the picker result and starts PhotoUploadActivity with the chosen file paths, the user
 * ID and the token.
 */
public class PhotosPickCallback implements c.e.a.a.j1.x<c.e.a.a.h1.a_2> {

    public final MyPhotos photos;
    public final String userID;

    public final String token;

    public PhotosPickCallback(MyPhotos photos, String userID, String token) {
        this.photos = photos;
        this.userID = userID;
        this.token = token;
    }

    @Override
    public void a() {

    }

    @Override
    public void b(ArrayList<c.e.a.a.h1.a_2> imageItems) {
        ArrayList<String> paths = new ArrayList<>();
        for (c.e.a.a.h1.a_2 imageItem : imageItems) {
            paths.add(imageItem.e);
        }
        Intent intent = new Intent(photos, PhotoUploadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userID", userID);
        bundle.putSerializable("token", token);
        // The keys userID, token and imagePaths must match what PhotoUploadActivity reads. A fresh
        // copy of the list is stored.
        bundle.putStringArrayList("imagePaths", new ArrayList<>(paths));
        intent.putExtras(bundle);
        photos.startActivity(intent);
    }
}
