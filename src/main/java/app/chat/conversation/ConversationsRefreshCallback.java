/*
 * Loads every conversation listed for a user and refills the fragment's existing adapter once,
 * after every row lookup has replied, whether it succeeded or failed.
 */
package app.chat.conversation;

import com.landetec.letter.model.bean.ConversationIDForm;
import com.landetec.letter.model.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.im.letter.manager.AppExecutors;
import app.util.ConversationIDFormCallback;
import app.util.ConversationInfoCallback;

public class ConversationsRefreshCallback implements ConversationIDFormCallback{
    public final ConversationFragment fragment;

    public ConversationsRefreshCallback(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataReceivedSuccess(List<ConversationIDForm> convIdForms) {


        List<ConversationInfo> conversations = new ArrayList<>();
        // Starts at the number of IDs, and each success or failure counts down by one, so only the
        // final reply triggers the refresh. With three IDs where one lookup fails, the refresh
        // happens after the third reply with two entries. An empty ID list starts at zero, the
        // loop never runs and no refresh happens.
        AtomicInteger remaining = new AtomicInteger(convIdForms.size());
        for (ConversationIDForm convIdForm : convIdForms) {
            AppExecutors.instance.conversationDBEngine.getConversationByconvID(convIdForm.getConversationID(), new ConversationInfoCallback() {
                @Override
                public void onDataReceivedSuccess(ConversationInfo conversationInfo) {
                    conversations.add(conversationInfo);
                    if (remaining.decrementAndGet() == 0) {
                        ConversationFragment.refreshConversations(fragment, conversations);
                    }
                }

                @Override
                public void onDataReceivedFailed() {
                    // Failures must count down too, or a single failed lookup would keep the count
                    // above zero and the refresh would never run.
                    if (remaining.decrementAndGet() == 0) {
                        ConversationFragment.refreshConversations(fragment, conversations);
                    }
                }
            });
        }
    }

    @Override
    public void onDataReceivedFailed() {

    }
}
