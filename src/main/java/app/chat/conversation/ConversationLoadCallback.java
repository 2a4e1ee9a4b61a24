/*
 * Loads each conversation whose ID is listed for a user and rebuilds the fragment's list through
 * setupViews after every row arrives, using one list shared by all row callbacks.
 */
package app.chat.conversation;

import com.landetec.letter.model.bean.ConversationIDForm;
import com.landetec.letter.model.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

import app.im.letter.manager.AppExecutors;
import app.util.ConversationIDFormCallback;
import app.util.ConversationInfoCallback;

public class ConversationLoadCallback implements ConversationIDFormCallback {
    public final ConversationFragment fragment;
    public final String userId;

    public ConversationLoadCallback(ConversationFragment fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onDataReceivedSuccess(List<ConversationIDForm> convIdForms) {
        // Shared by every row callback, so each setupViews call sees all rows loaded so far.
        List<ConversationInfo> conversations = new ArrayList<>();
        for (ConversationIDForm convIdForm : convIdForms) {
            AppExecutors.instance.conversationDBEngine.getConversationByconvID(convIdForm.getConversationID(), new ConversationInfoCallback() {
                @Override
                public void onDataReceivedSuccess(ConversationInfo conversationInfo) {
                    // With three IDs, setupViews runs three times with one, two and three entries;
                    // a failed row adds nothing. An empty ID list never calls setupViews, so
                    // broadcastHelper stays null.
                    conversations.add(conversationInfo);
                    if(conversations != null) {
                        ConversationFragment.setupViews(fragment, conversations, userId);
                    }
                }

                @Override
                public void onDataReceivedFailed() {}
            });
        }

    }

    @Override
    public void onDataReceivedFailed() {}
}
