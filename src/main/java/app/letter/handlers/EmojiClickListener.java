/*
 * Click handler for the emoji control; the constructor ignores its activity argument and clicks do
 * nothing.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.ChatActivity;

public class EmojiClickListener implements View.OnClickListener{

    public EmojiClickListener(ChatActivity chatActivity) {

    }

    @Override
    public void onClick(View v) {

    }}
