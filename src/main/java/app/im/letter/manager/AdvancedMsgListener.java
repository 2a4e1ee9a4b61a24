/*
 * Registered with the IM SDK as its single message listener. Each callback loops over
 * dataHolder.msgListeners in list order and hands every listener the same arguments unchanged.
 * Because the list is read at each event, listeners added later still receive later events.
 * Nothing catches exceptions, so a throwing listener stops delivery of that event to the ones
 * after it. A listener that adds to or removes from the list during a callback makes the ArrayList
 * iterator throw.
 */
package app.im.letter.manager;

import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.models.C2CReadReceiptInfo;
import io.openim.android.sdk.models.GroupMessageReceipt;
import io.openim.android.sdk.models.KeyValue;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.RevokedInfo;

import java.util.List;

/**
 * Forwards the SDK's message events to every listener in IMDataHolder.msgListeners.
 */
public class AdvancedMsgListener implements OnAdvanceMsgListener {
    /**
     * The shared holder; only its msgListeners list is used here.
     */
    public final IMDataHolder dataHolder;

    public AdvancedMsgListener(IMDataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    @Override
    public void onRecvNewMessage(Message msg) {
        for (OnAdvanceMsgListener l : dataHolder.msgListeners) {
            l.onRecvNewMessage(msg);
        }
    }

    @Override
    public void onRecvC2CReadReceipt(List<C2CReadReceiptInfo> list) {
        // The receipts arrive as one list and are passed on whole.
        for (OnAdvanceMsgListener l : dataHolder.msgListeners) {
            l.onRecvC2CReadReceipt(list);
        }
    }

    @Override
    public void onRecvGroupMessageReadReceipt(GroupMessageReceipt groupMessageReceipt) {
        for (OnAdvanceMsgListener l : dataHolder.msgListeners) {
            l.onRecvGroupMessageReadReceipt(groupMessageReceipt);
        }
    }

    @Override
    public void onRecvOfflineNewMessage(List<Message> list) {
        // Messages received while offline come as one batch, which every listener gets in a single
        // call.
        for (OnAdvanceMsgListener l : dataHolder.msgListeners) {
            l.onRecvOfflineNewMessage(list);
        }
    }

    @Override
    public void onMsgDeleted(Message message) {
        for (OnAdvanceMsgListener l : dataHolder.msgListeners) {
            l.onMsgDeleted(message);
        }
    }

    @Override
    public void onRecvMessageRevokedV2(RevokedInfo info) {
        // Every listener sees the same RevokedInfo object, so changes one makes are visible to the
        // rest.
        for (OnAdvanceMsgListener l : dataHolder.msgListeners) {
            l.onRecvMessageRevokedV2(info);
        }
    }

    @Override
    public void onRecvMessageExtensionsChanged(String msgID, List<KeyValue> list) {
        // The message ID names the message, and the list carries the key-value pairs that changed.
        for (OnAdvanceMsgListener l : dataHolder.msgListeners) {
            l.onRecvMessageExtensionsChanged(msgID, list);
        }
    }

    @Override
    public void onRecvMessageExtensionsDeleted(String msgID, List<String> list) {
        for (OnAdvanceMsgListener l : dataHolder.msgListeners) {
            l.onRecvMessageExtensionsDeleted(msgID, list);
        }
    }

    @Override
    public void onRecvMessageExtensionsAdded(String msgID, List<KeyValue> list) {
        for (OnAdvanceMsgListener l : dataHolder.msgListeners) {
            l.onRecvMessageExtensionsAdded(msgID, list);
        }
    }
}
