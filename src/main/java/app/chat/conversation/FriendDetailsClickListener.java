package app.chat.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.FriendDetailsActivity;

public class FriendDetailsClickListener implements View.OnClickListener {

    public final LoadUsersInfoTask holder;

    public FriendDetailsClickListener(LoadUsersInfoTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.owner.getActivity(), FriendDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendID", holder.userId);
        intent.putExtras(bundle);
        holder.owner.getActivity().startActivity(intent);
    }
}
