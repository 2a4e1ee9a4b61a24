/*
 * Receives a batch of chat messages and marks each one with info code 1. It merges the batch into
 * the messages list it was given and sorts the whole list by send time, oldest first. The list
 * then goes to ChatActivity.setupMessageList. A failed load leaves both the list and the screen
 * unchanged.
 */
package app.letter.handlers;

import com.landetec.letter.controller.activity.ChatActivity;
import com.landetec.letter.model.bean.ChatMsg;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.letter.core.util.ChatMsgCallback;

// 创建一个新的类来处理onSuccess回调
public class SentHistoryCallback implements ChatMsgCallback {
    public final ChatActivity activity;
    /**
     * Raw list supplied by the caller; it is changed in place, so the caller's own reference sees
     * the merged, sorted order.
     */
    public final List messages;

    public SentHistoryCallback(ChatActivity activity, List messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public void onDataReceivedSuccess(List<ChatMsg> data) {
        for (ChatMsg msg : data) {
            msg.setInfoCode(1);
        }
        messages.addAll(data);
        // 按时间进行升序排列
        Collections.sort(messages, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ChatMsg msg1 = (ChatMsg) o1;
                ChatMsg msg2 = (ChatMsg) o2;
                // Long.compare avoids the overflow that subtracting two times could cause.
                // Messages with equal times keep their relative order, because Collections.sort is
                // stable.
                return Long.compare(msg1.getSendTime(), msg2.getSendTime());
            }
        });
        ChatActivity.setupMessageList(activity, messages);
    }

    @Override
    public void onDataReceivedFailed() {
    }
}
