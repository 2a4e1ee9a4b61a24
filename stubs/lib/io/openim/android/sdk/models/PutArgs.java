package io.openim.android.sdk.models;

/**
 * The local file OpenIMClient.uploadFile uploads.
 */
public class PutArgs {
    public String filepath;

    public PutArgs(String filepath) {
        this.filepath = filepath;
    }
}
