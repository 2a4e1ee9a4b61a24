/*
 * Forwards each click to LoginActivity.checkAndLogin with the activity passed at construction; the
 * clicked view is not used.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.LoginActivity;

public class LoginClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        LoginActivity.checkAndLogin(activity);
    }

    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }
}
