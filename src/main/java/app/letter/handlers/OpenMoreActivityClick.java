/*
 * Opens the more screen from the chat screen. It puts the friend and user ids into a bundle under
 * friendID and userID and starts the activity from the clicked view's context. The constructor
 * takes friendId before userId, the same order as OpenChatActivityClick.
 */
package app.letter.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.ChatActivity;
import com.landetec.letter.controller.activity.MoreActivity;

/**
 * 打开 MoreActivity
 */
public class OpenMoreActivityClick implements View.OnClickListener {
    public final ChatActivity activity;
    public final String friendId;
    public final String userId;

    public OpenMoreActivityClick(ChatActivity activity, String friendId, String userId) {
        this.activity = activity;
        this.userId = userId;
        this.friendId = friendId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendID", friendId);
        bundle.putSerializable("userID", userId);
        intent.putExtras(bundle);
        v.getContext().startActivity(intent);
    }
}
