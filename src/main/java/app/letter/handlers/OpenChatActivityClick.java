/*
 * Opens the chat screen from the photo detail page. It passes the friend and user ids as
 * serializable extras under the keys friendID and userID, and starts the activity from the clicked
 * view's context rather than from the stored activity.
 */
package app.letter.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.ChatActivity;
import com.landetec.letter.controller.activity.PhotoDetailPageActivity;

/**
 * 打开 ChatActivity
 */

public class OpenChatActivityClick implements View.OnClickListener {
    public final PhotoDetailPageActivity activity;
    public final String friendId;
    public final String userId;

    public OpenChatActivityClick(PhotoDetailPageActivity activity, String friendId, String userId) {
        this.activity = activity;
        this.userId = userId;
        this.friendId = friendId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendID", friendId);
        bundle.putSerializable("userID", userId);
        intent.putExtras(bundle);
        v.getContext().startActivity(intent);
    }
}
