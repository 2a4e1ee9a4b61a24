/*
 * Click handler on the login screen that opens PrivacyPolicyActivity with a plain explicit intent
 * and no extras. The login activity is not finished, so it stays beneath the new screen.
 */
package app.letter.handlers;

import android.content.Intent;
import android.view.View;

import com.landetec.letter.controller.activity.LoginActivity;
import com.landetec.letter.controller.activity.PrivacyPolicyActivity;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public PrivacyPolicyClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
        activity.startActivity(intent);
    }
}
