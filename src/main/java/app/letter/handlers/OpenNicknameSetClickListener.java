/*
 * Click listener that stores a UserMaterialSetActivity and passes it to the static openNicknameSet
 * on every click, without looking at the view that was clicked.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.UserMaterialSetActivity;

/**
 * On click, opens the nickname editor of the given UserMaterialSetActivity.
 */
public class OpenNicknameSetClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        UserMaterialSetActivity.openNicknameSet(activity);
    }

    public final UserMaterialSetActivity activity;

    public OpenNicknameSetClickListener(UserMaterialSetActivity activity) {
        this.activity = activity;
    }
}
