/*
 * Posted to the UI thread by LogoutClick after a successful logout. It shows a toast, opens the
 * login screen and finishes the settings activity, so that pressing back does not return to it.
 */
package app.letter.handlers;

import android.content.Intent;
import android.widget.Toast;

import com.landetec.letter.controller.activity.LoginActivity;
import com.landetec.letter.controller.activity.SetActivity;

/**
 * <p>执行退出成功后的跳转操作等</p>
 */
public class LogoutSuccessTask implements Runnable {
    public final SetActivity activity;

    public LogoutSuccessTask(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "退出成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
