/*
 * Click listener that starts the about screen from the settings activity; the settings screen
 * stays open, so pressing back returns to it.
 */
package app.letter.handlers;

import android.content.Intent;
import android.view.View;

import com.landetec.letter.controller.activity.AboutActivity;
import com.landetec.letter.controller.activity.SetActivity;

/**
 * <p>  打开"关于"界面 </p>
 */
public class OpenAboutClick implements View.OnClickListener {
    public final SetActivity activity;

    public OpenAboutClick(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
}
