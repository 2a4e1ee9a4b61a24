/*
 * Click listener that finishes the given chat activity, which returns to whatever screen lies
 * below it in the back stack.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.ChatActivity;

/**
 * <p>关闭 ChatActivity</p>
 */
public class CloseChatActivityClick implements View.OnClickListener {
    public final ChatActivity activity;

    public CloseChatActivityClick(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
