package app.util;

import com.landetec.letter.model.bean.ConversationIDForm;

import java.util.List;

/**
 * Result of ConversationIDFormDBEngine.getConvIDFormByUserID, delivered on the main thread.
 */
public interface ConversationIDFormCallback {
    void onDataReceivedSuccess(List<ConversationIDForm> list);

    void onDataReceivedFailed();
}
