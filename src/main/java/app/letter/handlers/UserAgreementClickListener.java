/*
 * Click listener that hands its LoginActivity to the static openUserAgreement on every click,
 * whatever the clicked view is.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.LoginActivity;

public class UserAgreementClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public UserAgreementClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.openUserAgreement(activity);
    }
}
