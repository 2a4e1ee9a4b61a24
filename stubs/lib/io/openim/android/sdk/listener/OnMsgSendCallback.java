package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.Message;

/**
 * Answer of MessageManager.sendMessage: the sent message as the server stored it.
 */
public interface OnMsgSendCallback extends OnBase<Message> {
    void onProgress(long progress);
}
