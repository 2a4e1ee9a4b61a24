/*
 * Click listener that starts the privacy policy screen from the settings activity; the settings
 * screen stays open, so pressing back returns to it.
 */
package app.letter.handlers;

import android.content.Intent;
import android.view.View;

import com.landetec.letter.controller.activity.PrivacyPolicyActivity;
import com.landetec.letter.controller.activity.SetActivity;

/**
 * <P>打开隐私协议界面</P>
 */
public class OpenPrivacyPolicyClick implements View.OnClickListener {
    public final SetActivity activity;

    public OpenPrivacyPolicyClick(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
        activity.startActivity(intent);
    }
}
