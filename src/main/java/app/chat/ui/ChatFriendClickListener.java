/*
 * When the avatar on a received message is tapped, opens FriendDetailsActivity for the sender,
 * passing the message's sender ID under the "friendID" extra.
 */
package app.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.FriendDetailsActivity;
import com.landetec.letter.model.bean.ChatMsg;

//点击了聊天窗口中左边的 头像 后，进入到对应聊天对象的详情页面
public class ChatFriendClickListener implements View.OnClickListener {
    public final ChatMsg message;
    public final ChatAdapter adapter;

    public ChatFriendClickListener(ChatAdapter adapter, ChatMsg message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {

        Intent intent=new Intent(adapter.context,FriendDetailsActivity.class);
        //传递 friendID
        Bundle bundle=new Bundle();
        // The key "friendID" is the same key FriendClickListener uses, so both lists open the
        // details screen in the same way.
        bundle.putSerializable("friendID",message.getSendID());
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);


    }
}
