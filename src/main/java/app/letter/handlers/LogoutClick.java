/*
 * Logs out of OpenIM away from the UI thread, because the click hands the SDK call to the shared
 * executor. On failure, a toast with the SDK's message is posted to the UI thread. On success, the
 * stored auto-login rows are deleted first, and only then is LogoutSuccessTask posted to the UI
 * thread to leave the settings screen.
 */
package app.letter.handlers;

import android.view.View;
import android.widget.Toast;

import com.landetec.letter.controller.activity.SetActivity;

import app.im.letter.manager.AppExecutors;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

/**
 * <p>退出登录</p>
 */
public class LogoutClick implements View.OnClickListener {
    public final SetActivity activity;

    public LogoutClick(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppExecutors.instance.executor.execute(new Runnable() {
            @Override
            public void run() {
                // 进行退出操作
                OpenIMClient.getInstance().logout(new OnBase<String>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // 提示退出失败，输出错误信息
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "退出失败" + errMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String data) {
                        // 删除自动登录数据
                        AppExecutors.instance.autoLoginDBEngine.deleteAllAutoLoginInfo();

                        // 跳转
                        activity.runOnUiThread(new LogoutSuccessTask(activity));
                    }
                });
            }
        });
    }
}
