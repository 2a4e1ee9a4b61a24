package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.UserMaterialSetActivity;

/**
 * On click, opens the gender editor of the given UserMaterialSetActivity.
 */
public class MaterialSetClickListenerH implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        UserMaterialSetActivity.openGenderSet(activity);
    }

    public final UserMaterialSetActivity activity;

    public MaterialSetClickListenerH(UserMaterialSetActivity activity) {
        this.activity = activity;
    }
}
