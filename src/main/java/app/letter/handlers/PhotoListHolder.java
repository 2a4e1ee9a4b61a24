/*
 * Holds the photo list handed in at construction and serves as the PhotosAdapter listener for the
 * photos screen.
 */
package app.letter.handlers;

import app.chat.ui.PhotosAdapter;
import com.landetec.letter.controller.activity.PhotosActivity;

import java.util.List;

public class PhotoListHolder implements PhotosAdapter.PhotosListener {
    public final List photos;

    public PhotoListHolder(PhotosActivity activity, List photos) {
        this.photos = photos;
    }
}
