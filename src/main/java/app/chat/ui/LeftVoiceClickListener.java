/*
 * Handles a tap on a received voice message by showing a short toast, then asking the adapter's
 * playerCallback to play the item at the row's current position.
 */
package app.chat.ui;

import android.view.View;
import android.widget.Toast;

import java.io.IOException;

/**
 * Playback goes through adapter.playerCallback, which must be set. Otherwise the click throws.
 */
public class LeftVoiceClickListener implements View.OnClickListener {
    public final ChatAdapter.ChatViewHolder holder;
    public final ChatAdapter adapter;

    public LeftVoiceClickListener(ChatAdapter adapter, ChatAdapter.ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Read at tap time, not at bind time, so the position follows inserts above the row; it is
        // passed on unchanged, even when it is NO_POSITION.
        int position = holder.getAdapterPosition();
        Toast.makeText(adapter.context, "点击了收到的语音消息", Toast.LENGTH_SHORT).show();

        try {
            // The left voice view is passed so the callback can update that view while it plays.
            adapter.playerCallback.onVoiceItemClick(holder.leftVoice, position);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
