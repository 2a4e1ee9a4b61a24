/*
 * Click listener bound at construction to one UserMaterialSetActivity, which it hands to the
 * static startImagePicker on each click.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.UserMaterialSetActivity;

public class PickAvatarClickListener implements View.OnClickListener{
    /**
     * The target activity; the clicked view plays no part.
     */
    public final UserMaterialSetActivity activity;

    public PickAvatarClickListener(UserMaterialSetActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click opens the image picker.
        UserMaterialSetActivity.startImagePicker(activity);
    }
}
