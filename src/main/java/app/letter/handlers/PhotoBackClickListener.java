/*
 * Click handler that closes the photo detail screen by finishing its activity, whatever view was
 * tapped.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.PhotoDetailPageActivity;

public class PhotoBackClickListener implements View.OnClickListener {
    public final PhotoDetailPageActivity activity;

    public PhotoBackClickListener(PhotoDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
