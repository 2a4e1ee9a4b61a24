/*
 * Room entity that maps a conversation ID to its unread message count, one row per conversation.
 * Room uses the empty constructor, and code can use the two-argument one.
 */
package com.landetec.letter.model.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class RedDotInfo {

    /**
     * Non-null primary key, so each conversation holds at most one count.
     */
    @PrimaryKey
    @NonNull
    public String conversationID; // 会话的唯一id
    public int unreadNum; // 未读消息数量

    public RedDotInfo() {
    }

    /**
     * Ignored by Room, which builds rows through the empty constructor instead.
     */
    @Ignore
    public RedDotInfo(String conversationID, int unreadNum) {
        this.conversationID = conversationID;
        this.unreadNum = unreadNum;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
