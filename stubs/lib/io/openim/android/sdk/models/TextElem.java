package io.openim.android.sdk.models;

/**
 * Content of a text message (contentType 101).
 */
public class TextElem {
    public String content;

    public String getContent() {
        return content;
    }
}
