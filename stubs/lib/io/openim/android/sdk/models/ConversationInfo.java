package io.openim.android.sdk.models;

/**
 * One conversation of the logged-in user as the server keeps it. For a single chat showName and
 * faceURL are the peer's; latestMsg is the newest message as JSON text (see Message).
 */
public class ConversationInfo {
    public String conversationID;
    /** 1 = single chat. */
    public int conversationType;
    public String groupID;
    public String showName;
    public String faceURL;
    public int recvMsgOpt;
    public int unreadCount;
    public int groupAtType;
    public String latestMsg;
    public long latestMsgSendTime;

    public String getConversationID() {
        return conversationID;
    }

    public int getConversationType() {
        return conversationType;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceURL() {
        return faceURL;
    }

    public int getRecvMsgOpt() {
        return recvMsgOpt;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getGroupAtType() {
        return groupAtType;
    }

    public String getLatestMsg() {
        return latestMsg;
    }

    public long getLatestMsgSendTime() {
        return latestMsgSendTime;
    }
}
