package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.ConversationInfo;

import java.util.List;

/**
 * Conversation events. The stand-in fires onNewConversation the first time a conversation exists for
 * the logged-in user and onConversationChanged after that (new latest message, unread count reset);
 * it fires none of the others.
 */
public interface OnConversationListener {
    void onSyncServerStart();

    void onSyncServerFinish();

    void onSyncServerFailed();

    void onNewConversation(List<ConversationInfo> list);

    void onConversationChanged(List<ConversationInfo> list);

    void onTotalUnreadMessageCountChanged(int totalUnreadCount);
}
