package app.letter.core.util;

import com.landetec.letter.model.bean.ChatMsg;

import java.util.List;

/**
 * Result of a ChatMsg query from ChatMsgDBEngine, delivered on the main thread.
 */
public interface ChatMsgCallback {
    void onDataReceivedSuccess(List<ChatMsg> list);

    void onDataReceivedFailed();
}
