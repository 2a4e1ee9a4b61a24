package io.openim.android.sdk.models;

/**
 * Content of a video message (contentType 104). videoUrl (and snapshotUrl when a snapshot file
 * exists) are filled by sendMessage.
 */
public class VideoElem {
    public String videoPath;
    public String videoUUID;
    public String videoUrl;
    public String videoType;
    public long duration;
    public String snapshotPath;
    public String snapshotUrl;

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoUUID() {
        return videoUUID;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
