package app.letter.core.ui.handlers;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.landetec.letter.controller.activity.ChatActivity;

/**
 * Opens the "more" panel of the input bar: the add button is hidden, and the close icon and the
 * more panel are shown. The panel's photo and video entries pick an image (request code 1) or a
 * video (request code 2) from the media store; ChatActivity.onActivityResult sends the pick.
 */
public class AddButtonClickListener implements View.OnClickListener {

    public final ChatActivity activity;

    public AddButtonClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addButton.setVisibility(View.GONE);
        activity.closeIcon.setVisibility(View.VISIBLE);
        activity.moreLayout.setVisibility(View.VISIBLE);

        activity.photoLibraryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, 1);
            }
        });
        activity.videoLibraryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, 2);
            }
        });
    }

}
