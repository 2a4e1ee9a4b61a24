package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.C2CReadReceiptInfo;
import io.openim.android.sdk.models.GroupMessageReceipt;
import io.openim.android.sdk.models.KeyValue;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.RevokedInfo;

import java.util.List;

/**
 * Message events. The stand-in delivers every message received from another user through
 * onRecvNewMessage; it fires none of the others.
 */
public interface OnAdvanceMsgListener {
    void onRecvNewMessage(Message msg);

    void onRecvC2CReadReceipt(List<C2CReadReceiptInfo> list);

    void onRecvGroupMessageReadReceipt(GroupMessageReceipt groupMessageReceipt);

    void onRecvOfflineNewMessage(List<Message> list);

    void onMsgDeleted(Message message);

    void onRecvMessageRevokedV2(RevokedInfo info);

    void onRecvMessageExtensionsChanged(String msgID, List<KeyValue> list);

    void onRecvMessageExtensionsDeleted(String msgID, List<String> list);

    void onRecvMessageExtensionsAdded(String msgID, List<KeyValue> list);
}
