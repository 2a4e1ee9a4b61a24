/*
 * Sends one OpenIM message to the chat's friend and, on success, records and shows it. The send
 * goes out with no group id and the given offline push info. On success the returned message is
 * converted, stored, appended to the adapter and announced to other screens over EventBus, and the
 * list scrolls to the end. Errors and progress are only printed.
 */
package app.letter.handlers;

import com.landetec.letter.controller.activity.ChatActivity;
import com.landetec.letter.model.bean.ChatDataEvent;
import com.landetec.letter.model.bean.ChatMsg;

import app.im.letter.manager.AppExecutors;
import org.greenrobot.eventbus.EventBus;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnMsgSendCallback;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.OfflinePushInfo;

public class MessageSender implements Runnable{
    public final ChatActivity activity;
    public final Message message;
    public final OfflinePushInfo offlinePushInfo;

    public MessageSender(ChatActivity activity, Message message, OfflinePushInfo offlinePushInfo) {
        this.activity = activity;
        this.message = message;
        this.offlinePushInfo = offlinePushInfo;
    }

    @Override
    public void run() {
        OpenIMClient.getInstance().messageManager.sendMessage(new OnMsgSendCallback() {
            @Override
            public void onError(int code, String error) {
                System.out.println(error + code + message);
            }

            @Override
            public void onSuccess(Message data) {
                // Converts the Message returned by the SDK, not the one passed to the constructor.
                ChatMsg chatMsg = ChatActivity.toChatMsg(activity, data);
                chatMsg.setInfoCode(1);
                AppExecutors.instance.chatMsgDBEngine.insertChatMsgs(chatMsg);
                activity.messageAdapter.addMessage(chatMsg);
                //通知消息列表有新消息
                EventBus.getDefault().post(new ChatDataEvent(activity.userId));
                // The adapter add comes first, so count minus one is the new message: with 4 items
                // after the add, it scrolls to index 3.
                ChatActivity.scrollToItem(activity.layoutManager, activity.recyclerView, activity.messageAdapter.getItemCount() - 1);
            }

            @Override
            public void onProgress(long progress) {
                System.out.println(progress);
            }
        }, message, activity.friendId, null, offlinePushInfo);
    }

}
