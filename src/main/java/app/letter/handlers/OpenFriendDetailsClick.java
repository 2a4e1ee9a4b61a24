/*
 * Opens the friend details screen from the photo detail page, passing only the friend id as a
 * serializable extra under friendID. Unlike the chat opener, it starts the activity from the
 * stored activity rather than from the view's context.
 */
package app.letter.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.FriendDetailsActivity;
import com.landetec.letter.controller.activity.PhotoDetailPageActivity;

/**
 * <p>打开 FriendDetails Activity</p>
 */
public class OpenFriendDetailsClick implements View.OnClickListener {
    public final PhotoDetailPageActivity activity;
    public final String friendId;

    public OpenFriendDetailsClick(PhotoDetailPageActivity activity, String friendId) {
        this.activity = activity;
        this.friendId = friendId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FriendDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendID", friendId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
