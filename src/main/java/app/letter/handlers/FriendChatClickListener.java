/*
 * On a click, opens ChatActivity with the friend's ID and the details screen's userUid, packed as
 * serializable extras under the keys friendID and userID.
 */
package app.letter.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.ChatActivity;
import com.landetec.letter.controller.activity.FriendDetailsActivity;

public class FriendChatClickListener implements View.OnClickListener{
    public final FriendDetailsActivity activity;
    public final String friendId;

    public FriendChatClickListener(FriendDetailsActivity activity, String friendId) {
        this.activity = activity;
        this.friendId = friendId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendID", friendId);
        // userUid is read when the click happens, not at construction, so whatever value the
        // activity holds by then is the one sent.
        bundle.putSerializable("userID",activity.userUid);
        intent.putExtras(bundle);
        view.getContext().startActivity(intent);
    }
}
