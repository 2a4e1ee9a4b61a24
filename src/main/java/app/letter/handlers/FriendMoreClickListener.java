/*
 * On a click, opens MoreActivity for the friend given at construction and passes only the friend
 * ID under the key friendID. The stored activity serves as the Intent's context, while the clicked
 * view's context starts it.
 */
package app.letter.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.FriendDetailsActivity;
import com.landetec.letter.controller.activity.MoreActivity;

public class FriendMoreClickListener implements View.OnClickListener {
    public final FriendDetailsActivity activity;
    public final String friendId;

    public FriendMoreClickListener(FriendDetailsActivity activity, String friendId) {
        this.activity = activity;
        this.friendId = friendId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendID", friendId);
        intent.putExtras(bundle);
        view.getContext().startActivity(intent);
    }
}
