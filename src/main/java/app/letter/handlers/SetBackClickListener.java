/*
 * Click handler that closes the settings screen by finishing SetActivity, whatever view was
 * clicked.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.SetActivity;

public class SetBackClickListener implements View.OnClickListener {
    public final SetActivity activity;

    public SetBackClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
