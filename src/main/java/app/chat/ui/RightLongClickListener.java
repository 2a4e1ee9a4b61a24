/*
 * Handles a long press on the right-hand layout of a sent chat row.
 */
package app.chat.ui;

import android.view.View;
import android.widget.LinearLayout;

public class RightLongClickListener implements View.OnLongClickListener {
    public final ChatAdapter.ChatViewHolder holder;
    public final ChatAdapter adapter;

    public RightLongClickListener(ChatAdapter adapter, ChatAdapter.ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        //  trigger the long-click action
        int adapterPosition = holder.getAdapterPosition();
        LinearLayout layout = holder.rightLayout;
        // fails when no player callback is set
        if (adapter.playerCallback == null) {
            throw new NullPointerException();
        }

        // The press is not consumed.
        return false;//false 就会执行单机事件和长按事件，true 则只执行长按事件
    }
}
