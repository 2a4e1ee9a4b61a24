/*
 * Closes the gender setting screen on click by finishing its activity; nothing is saved or
 * returned here.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.GenderSetActivity;

public class GenderSetCloseListener implements View.OnClickListener{
    public final GenderSetActivity activity;

    public GenderSetCloseListener(GenderSetActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
