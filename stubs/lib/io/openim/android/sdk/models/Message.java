package io.openim.android.sdk.models;

/**
 * One chat message. The field names are the JSON keys: ConversationInfo.latestMsg holds this class
 * written with Gson, and the app reads it back with Gson.
 */
public class Message {
    public String clientMsgID;
    public long createTime;
    public long sendTime;
    /** 1 = single chat. */
    public int sessionType;
    public String sendID;
    public String recvID;
    /** 100 = message sent by a user. */
    public int msgFrom;
    /** 101 text, 102 picture, 103 voice, 104 video. */
    public int contentType;
    public int platformID;
    public String senderNickname;
    public String senderFaceUrl;
    /** Position in its conversation, given by the server. */
    public int seq;
    public boolean isRead;
    /** 1 sending, 2 sent. */
    public int status;
    public TextElem textElem;
    public PictureElem pictureElem;
    public SoundElem soundElem;
    public VideoElem videoElem;

    public String getClientMsgID() {
        return clientMsgID;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getSessionType() {
        return sessionType;
    }

    public String getSendID() {
        return sendID;
    }

    public String getRecvID() {
        return recvID;
    }

    public int getMsgFrom() {
        return msgFrom;
    }

    public int getContentType() {
        return contentType;
    }

    public int getPlatformID() {
        return platformID;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public String getSenderFaceUrl() {
        return senderFaceUrl;
    }

    public int getSeq() {
        return seq;
    }

    public boolean isRead() {
        return isRead;
    }

    public int getStatus() {
        return status;
    }

    public TextElem getTextElem() {
        return textElem;
    }

    public PictureElem getPictureElem() {
        return pictureElem;
    }

    public SoundElem getSoundElem() {
        return soundElem;
    }

    public VideoElem getVideoElem() {
        return videoElem;
    }
}
