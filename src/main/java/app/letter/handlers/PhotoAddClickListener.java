/*
 * Starts adding photos to the album. A click is refused with a toast once the album holds 500
 * photos; otherwise the gallery picker opens for images, and its result goes to PhotosPickCallback
 * with the same user id and token.
 */
package app.letter.handlers;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.landetec.letter.controller.activity.MyPhotos;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import java.io.File;

import app.util.ImageConfig;

public class PhotoAddClickListener implements View.OnClickListener {

    public final MyPhotos activity;

    public final String userID;

    public final String token;

    public PhotoAddClickListener(MyPhotos activity, String userID, String token) {
        this.activity = activity;
        this.userID = userID;
        this.token = token;
    }

    @Override
    public void onClick(View view) {
        // Checked first, so no picker opens when the album is full.
        if(activity.photoCount >= 500){
            Toast.makeText(activity,"相册照片数量最多为500张",Toast.LENGTH_SHORT).show();
            return;
        }
        activity.userId = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        File file = new File(activity.userId);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        PictureSelector selector = PictureSelector.create(activity);
        PictureSelectionModel options = selector.openGallery(SelectMimeType.ofImage());
        options.setImageEngine(ImageConfig.getInstance());
        // Selection is capped at nine and at the room left below 500: with 495 photos the cap is
        // 5, with 100 it is 9.
        options.setMaxSelectNum(Math.min(9, 500 - activity.photoCount));
        options.forResult(new PhotosPickCallback(activity, userID, token));
    }


}
