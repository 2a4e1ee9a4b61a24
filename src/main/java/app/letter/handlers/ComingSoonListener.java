/*
 * Click handler for settings entries that have no screen of their own. Each tap only shows a short
 * toast with a fixed message on the settings activity and opens nothing.
 */
package app.letter.handlers;

import android.view.View;
import android.widget.Toast;

import com.landetec.letter.controller.activity.SetActivity;

public class ComingSoonListener implements View.OnClickListener {
    public final SetActivity activity;

    public ComingSoonListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "\u5373\u5c06\u4e0a\u7ebf", Toast.LENGTH_SHORT).show();
    }
}
