/*
 * Fetches the blacklist through the OpenIM friendship manager when run and, on success, shows it
 * in the BlackListActivity's recyclerView as a vertical list. Run writes the activity's adapter
 * field and sets up its recyclerView, so both belong to the activity it was built with. An error
 * callback leaves the list as it was.
 */
package app.letter.handlers;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.ui.BlackListAdapter;
import com.landetec.letter.controller.activity.BlackListActivity;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

import java.util.List;

public class BlacklistLoader implements Runnable {
    public final BlackListActivity activity;

    public BlacklistLoader(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OpenIMClient.getInstance().friendshipManager.getBlacklist(new OnBase() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(Object data) {
                // The SDK hands back an untyped Object that is cast to a raw List, so a result of
                // any other type throws ClassCastException here.
                List blacklistInfos = (List) data;
                activity.adapter = new BlackListAdapter(blacklistInfos, activity);
                activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                activity.recyclerView.setAdapter(activity.adapter);
            }
        });
    }
}
