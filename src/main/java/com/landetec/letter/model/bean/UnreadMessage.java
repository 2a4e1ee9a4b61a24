/*
 * Plain holder, not a Room entity, pairing a message ID and sender ID with an unread count. Unlike
 * RedDotInfo it has no key, so nothing here merges duplicate entries for one sender.
 */
package com.landetec.letter.model.bean;

public class UnreadMessage {

    public String clientMsgID;
    public String sendID;
    /**
     * Reads 0 after the empty constructor.
     */
    public int unreadCount;

    public UnreadMessage() {
    }

    public UnreadMessage(String clientMsgID, String sendID, int unreadCount) {
        this.clientMsgID = clientMsgID;
        this.sendID = sendID;
        this.unreadCount = unreadCount;
    }

    public String getClientMsgID() {
        return clientMsgID;
    }

    public String getSendID() {
        return sendID;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setClientMsgID(String clientMsgID) {
        this.clientMsgID = clientMsgID;
    }

    public void setSendID(String sendID) {
        this.sendID = sendID;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
