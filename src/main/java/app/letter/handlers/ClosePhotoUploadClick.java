/*
 * Click listener that finishes the given photo upload activity, which returns to the screen below
 * it in the back stack.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.PhotoUploadActivity;

/**
 * <p>关闭 PhotoUploadActivity</p>
 */
public class ClosePhotoUploadClick implements View.OnClickListener {
    public final PhotoUploadActivity activity;

    public ClosePhotoUploadClick(PhotoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
