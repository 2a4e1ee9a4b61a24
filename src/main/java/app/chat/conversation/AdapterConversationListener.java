/*
 * Keeps the fragment and the conversation list that setupViews hands over when it sets this object
 * as the adapter's listener, so listener code can reach both later.
 */
package app.chat.conversation;

import java.util.List;

import app.chat.ui.ConversationAdapter;

import com.landetec.letter.model.bean.ConversationInfo;

public class AdapterConversationListener implements ConversationAdapter.ConversationListener {
    public final ConversationFragment fragment;
    public final List<ConversationInfo> conversations;

    public AdapterConversationListener(ConversationFragment fragment, List<ConversationInfo> conversations) {
        this.fragment = fragment;
        this.conversations = conversations;
    }

}
