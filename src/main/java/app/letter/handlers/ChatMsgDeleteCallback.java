/*
 * Deletes every chat message in the received list, one engine call per message. An empty list
 * deletes nothing, a failed load is ignored, and the activity argument is dropped.
 */
package app.letter.handlers;

import com.landetec.letter.controller.activity.MoreActivity;
import com.landetec.letter.model.bean.ChatMsg;

import app.im.letter.manager.AppExecutors;
import app.letter.core.util.ChatMsgCallback;

import java.util.List;

public class ChatMsgDeleteCallback implements ChatMsgCallback {
    public ChatMsgDeleteCallback(MoreActivity activity) {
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
