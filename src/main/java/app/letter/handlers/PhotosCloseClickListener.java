/*
 * Closes the photo album screen on click by finishing the MyPhotos activity it was built with.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.MyPhotos;

public class PhotosCloseClickListener implements View.OnClickListener {

    public final MyPhotos activity;

    public PhotosCloseClickListener(MyPhotos activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
