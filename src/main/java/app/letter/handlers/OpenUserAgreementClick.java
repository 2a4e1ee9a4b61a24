/*
 * Click listener that starts the user agreement screen from the settings activity; the settings
 * screen stays open, so pressing back returns to it.
 */
package app.letter.handlers;

import android.content.Intent;
import android.view.View;

import com.landetec.letter.controller.activity.SetActivity;
import com.landetec.letter.controller.activity.UserAgreementActivity;

/**
 * <p>打开用户协议界面</p>
 */
public class OpenUserAgreementClick implements View.OnClickListener {
    public final SetActivity activity;

    public OpenUserAgreementClick(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserAgreementActivity.class);
        activity.startActivity(intent);
    }
}
