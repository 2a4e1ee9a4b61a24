/*
 * Receives a list of chat messages and deletes each one through the shared chat message database
 * engine. A failed load does nothing, and the activity passed in is not kept.
 */
package app.letter.handlers;

import com.landetec.letter.controller.activity.MoreActivity;
import com.landetec.letter.model.bean.ChatMsg;

import app.im.letter.manager.AppExecutors;
import app.letter.core.util.ChatMsgCallback;

import java.util.List;

public class ChatMsgClearCallback implements ChatMsgCallback {
    public ChatMsgClearCallback(MoreActivity activity) {
    }

    @Override
    public void onDataReceivedSuccess(List<ChatMsg> chatMsgs) {
        for (ChatMsg chatMsg : chatMsgs) {
            AppExecutors.instance.chatMsgDBEngine.deleteChatMsgs(chatMsg);
        }
    }

    @Override
    public void onDataReceivedFailed() {

    }
}
