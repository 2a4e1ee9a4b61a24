/*
 * When a row in BlackListAdapter is tapped, opens FriendDetailsActivity for that row's user,
 * passing the user ID under the "friendID" extra and starting it from the adapter's context.
 */
package app.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.FriendDetailsActivity;

import io.openim.android.sdk.models.UserInfo;

public class FriendClickListener implements View.OnClickListener {
    public final UserInfo user;
    public final BlackListAdapter adapter;

    public FriendClickListener(BlackListAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {

        Intent intent=new Intent(adapter.context,FriendDetailsActivity.class);
        //传递 friendID
        Bundle bundle=new Bundle();
        bundle.putSerializable("friendID",user.getUserID());
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);




    }
}
