/*
 * Collects history chat messages. Each received ChatMsg gets info code 0, then the whole batch is
 * appended to the list passed to the constructor. A failed load adds nothing.
 */
package app.letter.handlers;

import com.landetec.letter.controller.activity.ChatActivity;
import com.landetec.letter.model.bean.ChatMsg;

import java.util.List;

import app.letter.core.util.ChatMsgCallback;

// 创建一个新的类来处理onSuccess回调
public class HistoryMsgCallback implements ChatMsgCallback {
    public final List messages;

    public HistoryMsgCallback(ChatActivity activity, List historyMessages) {
        this.messages = historyMessages;
    }

    @Override
    public void onDataReceivedSuccess(List<ChatMsg> data) {
        for (ChatMsg msg : data) {
            msg.setInfoCode(0);
        }
        messages.addAll(data);
    }

    @Override
    public void onDataReceivedFailed() {
    }
}
