package io.openim.android.sdk.listener;

/**
 * Upload progress listener of OpenIMClient.uploadFile. The app passes null, so it carries no callback.
 */
public interface OnPutFileListener {
}
