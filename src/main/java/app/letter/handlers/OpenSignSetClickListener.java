/*
 * Click listener bound to one UserMaterialSetActivity, which it forwards to the static openSignSet
 * on each click; the clicked view is not read.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.UserMaterialSetActivity;

/**
 * On click, opens the signature editor of the given UserMaterialSetActivity.
 */
public class OpenSignSetClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        UserMaterialSetActivity.openSignSet(activity);
    }

    public final UserMaterialSetActivity activity;

    public OpenSignSetClickListener(UserMaterialSetActivity activity) {
        this.activity = activity;
    }
}
