/*
 * Handles a tap on a sent voice message by handing the right voice view and the row's current
 * position to the adapter's playerCallback.
 */
package app.chat.ui;

import android.view.View;

import java.io.IOException;

/**
 * Same as LeftVoiceClickListener but for sent messages, without the toast.
 */
public class RightVoiceClickListener implements View.OnClickListener {
    public final ChatAdapter.ChatViewHolder holder;
    public final ChatAdapter adapter;

    public RightVoiceClickListener(ChatAdapter adapter, ChatAdapter.ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Read at tap time, so the position is current even if rows above it changed since
        // binding.
        int position = holder.getAdapterPosition();
        try {
            adapter.playerCallback.onVoiceItemClick(holder.rightVoice, position);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
