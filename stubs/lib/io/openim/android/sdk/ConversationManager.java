package io.openim.android.sdk;

import io.openim.android.sdk.listener.OnConversationListener;

/**
 * Conversations (OpenIMClient.conversationManager). The poll thread of OpenIMClient feeds the listener.
 */
public class ConversationManager {
    volatile OnConversationListener listener;

    ConversationManager() {
    }

    public void setOnConversationListener(OnConversationListener listener) {
        this.listener = listener;
    }
}
