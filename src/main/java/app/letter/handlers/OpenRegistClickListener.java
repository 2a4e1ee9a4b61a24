package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.LoginActivity;

/**
 * On click, opens the registration screen from the given LoginActivity.
 */
public class OpenRegistClickListener implements View.OnClickListener{
    @Override
    public void onClick(View v) {
        LoginActivity.openRegist(activity);
    }

    public final LoginActivity activity;

    public OpenRegistClickListener(LoginActivity activity) {
        this.activity = activity;
    }
}
