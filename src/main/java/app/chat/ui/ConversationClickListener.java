package app.chat.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.conversation.ConversationFragment;
import app.chat.conversation.AdapterConversationListener;

import com.google.gson.Gson;

import io.openim.android.sdk.models.Message;

/**
 * Opens the chat for a conversation row. The peer comes from the latest message: the sender if
 * that isn't the current user, otherwise the receiver.
 */
public class ConversationClickListener implements View.OnClickListener {
    public final ConversationAdapter adapter;
    public final ConversationAdapter.ConversationViewHolder holder;

    public ConversationClickListener(ConversationAdapter adapter, ConversationAdapter.ConversationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        int adapterPosition = holder.getAdapterPosition();
        // No position while the list is being updated: the row is on its way out.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // adapter.listener must be an AdapterConversationListener. The conversation list and the
        // fragment are read from it.
        AdapterConversationListener handler = (AdapterConversationListener) adapter.listener;
        // Open the chat with the other party of the latest message
        String latestMsg = handler.conversations.get(adapterPosition).getLatestMsg();
        // The latest message is stored as a string and converted into a Message here.
        Message message = new Gson().fromJson(latestMsg, Message.class);
        // A conversation without a latest message names no other party, so nothing opens.
        if (message == null) {
            return;
        }
        ConversationFragment fragment;
        String friendId;
        if (!message.getSendID().equals(handler.fragment.userId)) {
            fragment = handler.fragment;
            friendId = message.getSendID();
        } else {
            // A message from the current user to themselves has no other party, so nothing opens.
            if (message.getRecvID().equals(handler.fragment.userId)) {
                return;
            }
            fragment = handler.fragment;
            friendId = message.getRecvID();
        }
        ConversationFragment.openChat(fragment, friendId, handler.conversations.get(adapterPosition).getConversationID());

    }
}
