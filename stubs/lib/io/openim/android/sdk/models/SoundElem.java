package io.openim.android.sdk.models;

/**
 * Content of a voice message (contentType 103). duration is kept as the caller gave it; sourceUrl is
 * filled by sendMessage.
 */
public class SoundElem {
    public String uuid;
    public String soundPath;
    public String sourceUrl;
    public long duration;

    public String getUuid() {
        return uuid;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public long getDuration() {
        return duration;
    }
}
