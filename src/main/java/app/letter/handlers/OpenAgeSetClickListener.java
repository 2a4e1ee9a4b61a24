/*
 * Click listener that keeps one UserMaterialSetActivity and hands it to the static openAgeSet; the
 * clicked view is ignored, so one instance can serve several views.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.UserMaterialSetActivity;

/**
 * On click, opens the age editor of the given UserMaterialSetActivity.
 */
public class OpenAgeSetClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        UserMaterialSetActivity.openAgeSet(activity);

    }

    public final UserMaterialSetActivity activity;

    public OpenAgeSetClickListener(UserMaterialSetActivity activity) {
        this.activity = activity;
    }
}
