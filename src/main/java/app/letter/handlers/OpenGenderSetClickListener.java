/*
 * Click listener holding one UserMaterialSetActivity, passed on each click to the static
 * openGenderSet; which view fired the click makes no difference to the call.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.UserMaterialSetActivity;

/**
 * On click, opens the gender editor of the given UserMaterialSetActivity.
 */
public class OpenGenderSetClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        UserMaterialSetActivity.openGenderSet(activity);
    }

    public final UserMaterialSetActivity activity;

    public OpenGenderSetClickListener(UserMaterialSetActivity activity) {
        this.activity = activity;
    }
}
