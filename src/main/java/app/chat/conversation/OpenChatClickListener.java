/*
 * Opens ChatActivity with the friend id from the letter info's data and the owning fragment's
 * userId, under the keys friendID and userID.
 */
package app.chat.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.ChatActivity;
import com.landetec.letter.model.bean.LetterBeanInfo;

public class OpenChatClickListener implements View.OnClickListener {
    public final FriendProfileFragment owner;
    public final LetterBeanInfo info;

    public OpenChatClickListener(FriendProfileFragment owner, LetterBeanInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), ChatActivity.class);
        Bundle bundle = new Bundle();
        // info.getData() has to be non-null when clicked, since getUserid is called on it
        // directly.
        bundle.putSerializable("friendID", info.getData().getUserid());
        bundle.putSerializable("userID", owner.userId);
        intent.putExtras(bundle);
        v.getContext().startActivity(intent);
    }
}
