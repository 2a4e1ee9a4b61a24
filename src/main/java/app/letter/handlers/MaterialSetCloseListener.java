/*
 * Closes the user material setting screen on click by finishing the activity, with no result set
 * for the caller.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.UserMaterialSetActivity;

public class MaterialSetCloseListener implements View.OnClickListener{
    public final UserMaterialSetActivity activity;

    public MaterialSetCloseListener(UserMaterialSetActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
