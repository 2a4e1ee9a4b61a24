package io.openim.android.sdk;

import com.google.gson.JsonObject;

import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnMsgSendCallback;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.OfflinePushInfo;
import io.openim.android.sdk.models.PictureElem;
import io.openim.android.sdk.models.PictureInfo;
import io.openim.android.sdk.models.SoundElem;
import io.openim.android.sdk.models.TextElem;
import io.openim.android.sdk.models.VideoElem;

import java.io.File;
import java.util.UUID;

/**
 * One-to-one messages (OpenIMClient.messageManager). The create methods build a message locally;
 * sendMessage uploads its media file, hands it to the server and answers with the message as the
 * server stored it. The poll thread of OpenIMClient feeds the listener.
 */
public class MessageManager {
    static final int TEXT = 101;
    static final int PICTURE = 102;
    static final int VOICE = 103;
    static final int VIDEO = 104;

    volatile OnAdvanceMsgListener listener;

    MessageManager() {
    }

    public void setAdvancedMsgListener(OnAdvanceMsgListener listener) {
        this.listener = listener;
    }

    public Message createTextMessage(String text) {
        Message message = newMessage(TEXT);
        message.textElem = new TextElem();
        message.textElem.content = text;
        return message;
    }

    public Message createImageMessageFromFullPath(String imagePath) {
        Message message = newMessage(PICTURE);
        message.pictureElem = new PictureElem();
        message.pictureElem.sourcePath = imagePath;
        return message;
    }

    /** duration is kept as given (the app passes milliseconds). */
    public Message createSoundMessageFromFullPath(String soundPath, long duration) {
        Message message = newMessage(VOICE);
        message.soundElem = new SoundElem();
        message.soundElem.uuid = newUUID() + extension(soundPath);
        message.soundElem.soundPath = soundPath;
        message.soundElem.duration = duration;
        return message;
    }

    /** snapshotPath may be null or name a missing file; the message then goes without a snapshot. */
    public Message createVideoMessageFromFullPath(String videoPath, String videoType, long duration, String snapshotPath) {
        Message message = newMessage(VIDEO);
        message.videoElem = new VideoElem();
        message.videoElem.videoPath = videoPath;
        message.videoElem.videoUUID = newUUID() + extension(videoPath);
        message.videoElem.videoType = videoType;
        message.videoElem.duration = duration;
        message.videoElem.snapshotPath = snapshotPath;
        return message;
    }

    /**
     * Sends message to recvUid (single chat; recvGid is not supported and ignored, offlinePushInfo
     * too). The server delivers it to the receiver and updates both users' conversation.
     */
    public void sendMessage(OnMsgSendCallback cb, final Message message, final String recvUid, String recvGid,
                            OfflinePushInfo offlinePushInfo) {
        // Unlike the OpenIM SDK, whose OnMsgSendCallback can report upload progress through
        // onProgress, this stub never reports progress and answers only with onSuccess or onError.
        ImHttp.async(cb, new ImHttp.Task<Message>() {
            @Override
            public Message run() throws ImException {
                String token = OpenIMClient.getInstance().requireToken();
                if (message == null || recvUid == null) {
                    throw new ImException(ImException.ARGS, "no message or receiver");
                }
                message.recvID = recvUid;
                if (message.sendID == null) {
                    message.sendID = OpenIMClient.getInstance().currentUserID();
                }
                if (message.contentType == PICTURE && message.pictureElem != null) {
                    String url = ImHttp.upload(token, message.pictureElem.sourcePath);
                    message.pictureElem.sourcePicture = pictureInfo(url);
                    message.pictureElem.snapshotPicture = pictureInfo(url);
                } else if (message.contentType == VOICE && message.soundElem != null) {
                    message.soundElem.sourceUrl = ImHttp.upload(token, message.soundElem.soundPath);
                } else if (message.contentType == VIDEO && message.videoElem != null) {
                    message.videoElem.videoUrl = ImHttp.upload(token, message.videoElem.videoPath);
                    String snapshotPath = message.videoElem.snapshotPath;
                    if (snapshotPath != null && new File(snapshotPath).isFile()) {
                        message.videoElem.snapshotUrl = ImHttp.upload(token, snapshotPath);
                    }
                }
                JsonObject body = new JsonObject();
                body.addProperty("recvID", recvUid);
                body.add("message", ImHttp.GSON.toJsonTree(message));
                Message sent = ImHttp.GSON.fromJson(ImHttp.post(token, "/msg/send", body), Message.class);
                message.sendTime = sent.sendTime;
                message.seq = sent.seq;
                message.status = sent.status;
                return sent;
            }
        });
    }

    /** Sets the unread count of the user's conversation to 0 on the server. */
    public void markMessageAsReadByConID(OnBase<String> cb, final String conversationID) {
        ImHttp.async(cb, new ImHttp.Task<String>() {
            @Override
            public String run() throws ImException {
                JsonObject body = new JsonObject();
                body.addProperty("conversationID", conversationID);
                ImHttp.post(OpenIMClient.getInstance().requireToken(), "/msg/mark_read", body);
                return "";
            }
        });
    }

    private static Message newMessage(int contentType) {
        Message message = new Message();
        message.clientMsgID = newUUID();
        message.createTime = System.currentTimeMillis();
        message.sessionType = 1;
        message.sendID = OpenIMClient.getInstance().currentUserID();
        message.msgFrom = 100;
        message.contentType = contentType;
        message.platformID = 2;
        message.status = 1;
        return message;
    }

    private static PictureInfo pictureInfo(String url) {
        PictureInfo info = new PictureInfo();
        info.url = url;
        return info;
    }

    private static String newUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** ".amr" for "/x/y.amr"; "" when the name has none. */
    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot) : "";
    }
}
