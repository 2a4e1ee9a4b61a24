/*
 * Room entity holding one conversation's display state: who it is between (sender, receiver or
 * group), how to show it (name and face URL), and its latest message text and time, unread count,
 * pinned flag, and receive and @ settings. Room stores each public field as a column in a table
 * named after the class, keyed on conversationID.
 */
package com.landetec.letter.model.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class ConversationInfo {

    /**
     * Must be non-null. It is the only key, so each conversationID maps to at most one row.
     */
    @PrimaryKey
    @NonNull
    public String conversationID; //会话的唯一id
    public int conversationType;// 会话的类型
    public String sendID; //用户的ID
    public String recvID; //好友的ID
    public String groupID; //群组的ID
    public String showName; //好友的昵称
    public String faceURL; //好友的头像
    public int recvMsgOpt; //接收信息设置
    /**
     * Defaults to 0, and setUnreadCount stores any int as given, with no lower bound.
     */
    public int unreadCount; //未读消息数
    public int groupAtType; //群@某人
    /**
     * Held on the row beside latestMsg, but each has its own setter, so callers must update both
     * to keep them in step.
     */
    public long latestMsgSendTime; //最新来消息的时间
    /**
     * Room stores this boolean as an integer column. Its accessors are isPinned() and
     * setPinned(...), so bean-style tools name the property pinned.
     */
    public boolean isPinned; //是否置顶
    public String latestMsg; //最新消息的内容

    /**
     * Room instantiates rows through this constructor and then fills the public fields from the
     * query columns.
     */
    public ConversationInfo() {
    }

    /**
     * Arguments follow field declaration order. sendID, recvID, groupID, showName and faceURL are
     * five adjacent Strings, so a misordered call compiles and stores values under the wrong
     * columns.
     */
    @Ignore
    public ConversationInfo(String conversationID, int conversationType, String sendID, String recvID, String groupID, String showName, String faceURL, int recvMsgOpt, int unreadCount, int groupAtType, long latestMsgSendTime, boolean isPinned, String latestMsg) {
        this.conversationID = conversationID;
        this.conversationType = conversationType;
        this.sendID = sendID;
        this.recvID = recvID;
        this.groupID = groupID;
        this.showName = showName;
        this.faceURL = faceURL;
        this.recvMsgOpt = recvMsgOpt;
        this.unreadCount = unreadCount;
        this.groupAtType = groupAtType;
        this.latestMsgSendTime = latestMsgSendTime;
        this.isPinned = isPinned;
        this.latestMsg = latestMsg;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getConversationType() {
        return conversationType;
    }

    public String getFaceURL() {
        return faceURL;
    }

    public int getGroupAtType() {
        return groupAtType;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getLatestMsg() {
        return latestMsg;
    }

    public long getLatestMsgSendTime() {
        return latestMsgSendTime;
    }

    public String getRecvID() {
        return recvID;
    }

    public int getRecvMsgOpt() {
        return recvMsgOpt;
    }

    public String getSendID() {
        return sendID;
    }

    public String getShowName() {
        return showName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public void setFaceURL(String faceURL) {
        this.faceURL = faceURL;
    }

    public void setGroupAtType(int groupAtType) {
        this.groupAtType = groupAtType;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setLatestMsg(String latestMsg) {
        this.latestMsg = latestMsg;
    }

    public void setLatestMsgSendTime(long latestMsgSendTime) {
        this.latestMsgSendTime = latestMsgSendTime;
    }

    public void setPinned(boolean pinned) {
        isPinned = pinned;
    }

    public void setRecvID(String recvID) {
        this.recvID = recvID;
    }

    public void setRecvMsgOpt(int recvMsgOpt) {
        this.recvMsgOpt = recvMsgOpt;
    }

    public void setSendID(String sendID) {
        this.sendID = sendID;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
