/*
 * Opens CloseAcountActivity from the settings screen and passes the activity's userId in a Bundle
 * under the key "userId".
 */
package app.letter.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.CloseAcountActivity;
import com.landetec.letter.controller.activity.SetActivity;

public class CloseAccountClickListener implements View.OnClickListener {
    public final SetActivity activity;

    public CloseAccountClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CloseAcountActivity.class);
        Bundle bundle = new Bundle();
        // userId is read when the user taps, not when the listener is built, so a later change to
        // activity.userId is still picked up.
        bundle.putSerializable("userId", activity.userId);
        // 将bundle放入意图
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
