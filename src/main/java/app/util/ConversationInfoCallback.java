package app.util;

import com.landetec.letter.model.bean.ConversationInfo;

/**
 * Result of ConversationDBEngine.getConversationByconvID, delivered on the main thread.
 */
public interface ConversationInfoCallback {
    void onDataReceivedSuccess(ConversationInfo conversationInfo);

    void onDataReceivedFailed();
}
