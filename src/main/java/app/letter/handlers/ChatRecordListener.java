/*
 * Ties a voice recording to the chat screen; OnRecordListener declares no callbacks, so nothing is
 * forwarded.
 */
package app.letter.handlers;

import com.landetec.letter.controller.activity.ChatActivity;

import app.letter.core.util.VoiceRecorder;

public class ChatRecordListener implements VoiceRecorder.OnRecordListener {
    public final ChatActivity activity;

    public ChatRecordListener(ChatActivity activity) {
        this.activity = activity;
    }
}
