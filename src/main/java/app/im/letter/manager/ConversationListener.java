/*
 * Registered with the IM SDK as its conversation listener; each event is passed unchanged, in list
 * order, to every element of dataHolder.conversationListeners. The list is read at each event, and
 * an exception from one listener stops delivery to the rest.
 */
package app.im.letter.manager;

import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.models.ConversationInfo;

import java.util.List;

/**
 * Forwards the SDK's conversation events to every listener in IMDataHolder.conversationListeners.
 */
public class ConversationListener implements OnConversationListener {
    public final IMDataHolder dataHolder;

    public ConversationListener(IMDataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    @Override
    public void onSyncServerStart() {
        // The three sync events carry no data and only mark the stages of a server sync.
        for (OnConversationListener l : dataHolder.conversationListeners) {
            l.onSyncServerStart();
        }
    }

    @Override
    public void onSyncServerFinish() {
        for (OnConversationListener l : dataHolder.conversationListeners) {
            l.onSyncServerFinish();
        }
    }

    @Override
    public void onSyncServerFailed() {
        for (OnConversationListener l : dataHolder.conversationListeners) {
            l.onSyncServerFailed();
        }
    }

    @Override
    public void onNewConversation(List<ConversationInfo> list) {
        // The new and changed conversation lists are the SDK's own models, not the app's database
        // beans.
        for (OnConversationListener l : dataHolder.conversationListeners) {
            l.onNewConversation(list);
        }
    }

    @Override
    public void onConversationChanged(List<ConversationInfo> list) {
        for (OnConversationListener l : dataHolder.conversationListeners) {
            l.onConversationChanged(list);
        }
    }

    @Override
    public void onTotalUnreadMessageCountChanged(int totalUnreadCount) {
        // The total is passed on as reported, with no local recount.
        for (OnConversationListener l : dataHolder.conversationListeners) {
            l.onTotalUnreadMessageCountChanged(totalUnreadCount);
        }
    }
}
