/*
 * Opens FriendDetailsActivity for the user a LoadUsersInfoTask was built with, reading both the
 * fragment and the id back from that task.
 */
package app.chat.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.FriendDetailsActivity;

public class FriendDetailsClickListener implements View.OnClickListener {

    public final LoadUsersInfoTask task;

    public FriendDetailsClickListener(LoadUsersInfoTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(task.owner.getActivity(), FriendDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The id travels under the key friendID, which the details screen has to read with the
        // same key.
        bundle.putSerializable("friendID", task.userId);
        intent.putExtras(bundle);
        task.owner.getActivity().startActivity(intent);
    }
}
