/*
 * On a click, asks the OpenIM friendship manager, from the shared background executor, to
 * blacklist the friend ID given at construction. On success it swaps the MoreActivity's add and
 * remove blacklist labels and shows a fixed toast. On failure it toasts the SDK's error message
 * and leaves the labels as they were.
 */
package app.letter.handlers;

import android.view.View;
import android.widget.Toast;

import com.landetec.letter.controller.activity.MoreActivity;

import app.im.letter.manager.AppExecutors;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

public class BlacklistClickListener implements View.OnClickListener {
    public final MoreActivity activity;
    public final String friendId;

    public BlacklistClickListener(MoreActivity activity, String friendId) {
        this.activity = activity;
        this.friendId = friendId;
    }

    @Override
    public void onClick(View view) {
        // The SDK call is started from the shared executor rather than on the click thread. Its
        // callbacks then touch the activity's views and toasts directly.
        AppExecutors.instance.executor.execute(new Runnable() {
            @Override
            public void run() {
                OpenIMClient.getInstance().friendshipManager.addBlacklist(new OnBase<String>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String data) {
                        activity.addBlackText.setVisibility(View.GONE);
                        activity.removeBlackText.setVisibility(View.VISIBLE);
                        Toast.makeText(activity,"添加黑名单成功",Toast.LENGTH_SHORT).show();
                    }
                }, friendId);
            }
        });
    }
}
