package app.letter.handlers;

import com.landetec.letter.controller.activity.MoreActivity;
import com.landetec.letter.model.bean.ChatMsg;

import app.data.ClientHolder;
import app.util.ChatMsgReceiveCallback;

import java.util.List;

/**
 * Removes each received message from the local store. An empty list deletes nothing, and the
 * activity argument is ignored.
 */
public class ChatMsgClearCallback implements ChatMsgReceiveCallback {
    public ChatMsgClearCallback(MoreActivity activity) {
    }

    @Override
    public void onDataReceivedSuccess(List<ChatMsg> chatMsgs) {
        for (ChatMsg chatMsg : chatMsgs) {
            ClientHolder.instance.chatMsgDao.deleteChatMsgs(chatMsg);
        }
    }

    @Override
    public void onDataReceivedFailed() {

    }
}
