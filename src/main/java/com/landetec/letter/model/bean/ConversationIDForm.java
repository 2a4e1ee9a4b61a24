/*
 * Room table row keyed by conversationID that pairs a conversation with a user ID and the send
 * time of its latest message. Room builds rows through the empty constructor and the public
 * fields.
 */
package com.landetec.letter.model.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class ConversationIDForm {

    /**
     * Primary key, so it must be non-null; a second row with the same conversationID collides with
     * the existing one.
     */
    @PrimaryKey
    @NonNull
    public String conversationID;  //会话的唯一id
    public String userID;  //用户的ID
    public long latestMsgSendTime; //最新的消息发送时间

    public ConversationIDForm() {
    }

    @Ignore
    public ConversationIDForm(String conversationID, String userID, long latestMsgSendTime) {
        this.conversationID = conversationID;
        this.userID = userID;
        this.latestMsgSendTime = latestMsgSendTime;
    }

    public String getConversationID() {
        return conversationID;
    }

    public long getLatestMsgSendTime() {
        return latestMsgSendTime;
    }

    public String getUserID() {
        return userID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public void setLatestMsgSendTime(long latestMsgSendTime) {
        this.latestMsgSendTime = latestMsgSendTime;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
