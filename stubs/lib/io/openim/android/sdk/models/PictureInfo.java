package io.openim.android.sdk.models;

/**
 * One uploaded picture of a picture message.
 */
public class PictureInfo {
    public String url;

    public String getUrl() {
        return url;
    }
}
