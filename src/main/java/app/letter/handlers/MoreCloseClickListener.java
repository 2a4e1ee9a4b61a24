/*
 * Closes the MoreActivity it was built with when the bound view is clicked, by calling finish on
 * it.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.MoreActivity;

public class MoreCloseClickListener implements View.OnClickListener {
    public final MoreActivity activity;

    public MoreCloseClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
