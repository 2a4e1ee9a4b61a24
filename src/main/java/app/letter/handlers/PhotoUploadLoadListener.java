/*
 * Once the permission helper reports the local image paths, fills the upload screen. It shows a
 * three-column grid of those paths with spacing decoration and wires long-press delete, back, and
 * upload handlers. A failure report leaves the screen unchanged.
 */
package app.letter.handlers;

import androidx.recyclerview.widget.GridLayoutManager;

import com.landetec.letter.controller.activity.PhotoUploadActivity;

import app.chat.ui.PhotoUploadAdapter;

import app.letter.util.PermissionHelper;
import app.util.PhotoGridDecoration;

import java.util.List;

public class PhotoUploadLoadListener implements PermissionHelper.PermissionCallback {
    public final PhotoUploadActivity activity;

    public PhotoUploadLoadListener(PhotoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<String> files) {
        activity.statusView.setText("图片加载完成...");
        activity.photoAdapter = new PhotoUploadAdapter(files, activity);
        activity.photosRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        activity.photosRecycler.setAdapter(activity.photoAdapter);
        activity.photosRecycler.addItemDecoration(new PhotoGridDecoration(activity));
        activity.photoAdapter.notifyDataSetChanged();

        // The same list reference goes to the adapter, the delete menu and the submit listener, so
        // all three see any change made to it.
        activity.photoAdapter.longClickListener = new PhotoDeleteMenuListener(activity, files);
        activity.backButton.setOnClickListener(new ClosePhotoUploadClick(activity));
        activity.uploadButton.setOnClickListener(new PhotoUploadSubmitListener(activity, files));
    }

    @Override
    public void onFailed(int code, Throwable e) {

    }
}
