package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.UserMaterialSetActivity;

public class LogoutClickListener implements View.OnClickListener{
    public final UserMaterialSetActivity activity;

    public LogoutClickListener(UserMaterialSetActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click opens the image picker. Nothing here logs the user out.
        UserMaterialSetActivity.startImagePicker(activity);
    }
}
