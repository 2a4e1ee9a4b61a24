package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.ChatActivity;

/**
 * Clicking has no effect, and the ChatActivity passed in is not stored.
 */
public class ChatClickListener implements View.OnClickListener{

    public ChatClickListener(ChatActivity chatActivity) {

    }

    @Override
    public void onClick(View v) {

    }}
