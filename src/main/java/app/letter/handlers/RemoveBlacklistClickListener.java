/*
 * Removes one user from the blacklist on click. The OpenIM call goes out from the AppExecutors
 * executor. On success the MoreActivity hides its remove text, shows its add text and shows a
 * toast. On error the SDK's error text is shown instead.
 */
package app.letter.handlers;

import android.view.View;
import android.widget.Toast;

import app.im.letter.manager.AppExecutors;
import com.landetec.letter.controller.activity.MoreActivity;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

public class RemoveBlacklistClickListener implements View.OnClickListener{
    public final MoreActivity activity;
    public final String userId;

    public RemoveBlacklistClickListener(MoreActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        AppExecutors.instance.executor.execute(new Runnable() {
            @Override
            public void run() {
                // The SDK takes the callback first and the target user id after it.
                OpenIMClient.getInstance().friendshipManager.removeBlacklist(new OnBase<String>() {
                    @Override
                    public void onSuccess(String data) {
                        //收到onSuccess回调表示删除成功
                        activity.removeBlackText.setVisibility(View.GONE);
                        // The two texts are switched together, so only one of the two blacklist
                        // actions shows at a time.
                        activity.addBlackText.setVisibility(View.VISIBLE);
                        Toast.makeText(activity,"解除拉黑成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int code, String error) {
                        //收到onError回调表示删除失败
                        Toast.makeText(activity,error, Toast.LENGTH_SHORT).show();
                    }
                }, userId);
            }
        });
    }
}
