package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.LoginActivity;

public class LoginHelperClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginHelperClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.openUserAgreement(activity);
    }
}
