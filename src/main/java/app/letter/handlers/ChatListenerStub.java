package app.letter.handlers;

import com.landetec.letter.controller.activity.ChatActivity;

import app.letter.core.util.VoiceRecorder;

public class ChatListenerStub implements VoiceRecorder.OnRecordListener {
    public final ChatActivity activity;

    public ChatListenerStub(ChatActivity activity) {
        this.activity = activity;
    }
}
