package com.landetec.letter.model.bean;

/**
 * EventBus event posted after a message was sent to userId, telling the message list that there
 * are new messages.
 */
public class ChatDataEvent {

    public String userId;

    public ChatDataEvent(String userId) {
        this.userId = userId;
    }
}
