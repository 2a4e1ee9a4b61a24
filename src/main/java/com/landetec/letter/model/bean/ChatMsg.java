/*
 * Models one chat message as a flat set of public fields: message, sender and receiver ids,
 * timing, type codes, sender display data, text content, read and delivery status, and separate
 * UUID, local-path and remote-URL triples for picture, sound and video media. All fields can be
 * filled at once through the all-argument constructor, or one at a time through setters after the
 * empty constructor. Every instance has all the media groups, and nothing here clears or validates
 * them, so callers decide which group matters.
 */
package com.landetec.letter.model.bean;

public class ChatMsg {

    public String clientMsgID;  //消息的唯一标识
    public int infoCode; //消息体的类型
    public long createTime; //时间
    /**
     * Kept apart from createTime. Nothing in this class derives one from the other, so each must
     * be set on its own.
     */
    public long sendTime;
    public int sessionType; //会话类型
    public String sendID;  //发送者的唯一标识
    public String recvID;  // 接收者的唯一标识
    /**
     * A plain int with no range check; it reads 0 when unset.
     */
    public int msgFrom;
    /**
     * Separate from infoCode, and no code here keeps the two consistent.
     */
    public int contentType;
    public int platformID; //终端设备
    public String senderNickname;  // 发送者的昵称
    public String senderFaceUrl;  //发送者的头像
    public String content;  // 消息的内容如果是文本就是文字
    /**
     * An int that reads 0 when unset; the constructor and setSeq store any value as given.
     */
    public int seq;
    /**
     * The field is named isRead, but its accessors are isRead() and setRead(...), so JavaBeans
     * tooling sees a boolean property called read.
     */
    public boolean isRead;
    public int status; //消息的状态

    //图片
    public String pictureUUID;   //图片的UUID
    public String picturePath; //图片的本地路径
    public String pictureUrl; // 图片的远程路径

    //语音
    public String soundUUID; //语音的UUID
    public String soundPath; //语音的本地路径
    public String soundUrl; //语音的远程路径
    /**
     * A long stored exactly as given, with no unit or bound applied by this class.
     */
    public long duration; //时长

    //视频
    public String videoPath; //视频本地路径
    public String videoUUID; //视频的UUID
    public String videoUrl; //视频远程路径

    /**
     * A plain int that defaults to 0; nothing here checks its range.
     */
    public int index;
    /**
     * A free-form String kept alongside content; this class never parses or checks it.
     */
    public String data;

    /**
     * Leaves every reference field null, numeric fields 0 and isRead false, for callers that fill
     * the message through setters.
     */
    public ChatMsg() {
    }

    /**
     * Takes all 28 fields in declaration order and assigns each unchanged. Arguments of the same
     * type sit side by side, such as sendID and recvID or the three picture strings, so a swapped
     * pair compiles without error and stores values in the wrong fields.
     */
    public ChatMsg(String clientMsgID, int infoCode, long createTime, long sendTime, int sessionType, String sendID, String recvID, int msgFrom, int contentType, int platformID, String senderNickname, String senderFaceUrl, String content, int seq, boolean isRead, int status, String pictureUUID, String picturePath, String pictureUrl, String soundUUID, String soundPath, String soundUrl, long duration, String videoPath, String videoUUID, String videoUrl, int index, String data) {
        this.clientMsgID = clientMsgID;
        this.infoCode = infoCode;
        this.createTime = createTime;
        this.sendTime = sendTime;
        this.sessionType = sessionType;
        this.sendID = sendID;
        this.recvID = recvID;
        this.msgFrom = msgFrom;
        this.contentType = contentType;
        this.platformID = platformID;
        this.senderNickname = senderNickname;
        this.senderFaceUrl = senderFaceUrl;
        this.content = content;
        this.seq = seq;
        this.isRead = isRead;
        this.status = status;
        this.pictureUUID = pictureUUID;
        this.picturePath = picturePath;
        this.pictureUrl = pictureUrl;
        this.soundUUID = soundUUID;
        this.soundPath = soundPath;
        this.soundUrl = soundUrl;
        this.duration = duration;
        this.videoPath = videoPath;
        this.videoUUID = videoUUID;
        this.videoUrl = videoUrl;
        this.index = index;
        this.data = data;
    }

    public String getClientMsgID() {
        return clientMsgID;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getData() {
        return data;
    }

    public long getDuration() {
        return duration;
    }

    public int getIndex() {
        return index;
    }

    public int getInfoCode() {
        return infoCode;
    }

    public int getMsgFrom() {
        return msgFrom;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getPictureUUID() {
        return pictureUUID;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getPlatformID() {
        return platformID;
    }

    public String getRecvID() {
        return recvID;
    }

    public String getSendID() {
        return sendID;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSenderFaceUrl() {
        return senderFaceUrl;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public int getSeq() {
        return seq;
    }

    public int getSessionType() {
        return sessionType;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public String getSoundUUID() {
        return soundUUID;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoUUID() {
        return videoUUID;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setClientMsgID(String clientMsgID) {
        this.clientMsgID = clientMsgID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInfoCode(int infoCode) {
        this.infoCode = infoCode;
    }

    public void setMsgFrom(int msgFrom) {
        this.msgFrom = msgFrom;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setPictureUUID(String pictureUUID) {
        this.pictureUUID = pictureUUID;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPlatformID(int platformID) {
        this.platformID = platformID;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setRecvID(String recvID) {
        this.recvID = recvID;
    }

    public void setSendID(String sendID) {
        this.sendID = sendID;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSenderFaceUrl(String senderFaceUrl) {
        this.senderFaceUrl = senderFaceUrl;
    }

    public void setSenderNickname(String senderNickname) {
        this.senderNickname = senderNickname;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public void setSoundUUID(String soundUUID) {
        this.soundUUID = soundUUID;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoUUID(String videoUUID) {
        this.videoUUID = videoUUID;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
