/*
 * Closes the photos screen on click by finishing the PhotosActivity given at construction.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.PhotosActivity;

public class PhotosCloseListener implements View.OnClickListener{
    public final PhotosActivity activity;

    public PhotosCloseListener(PhotosActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
