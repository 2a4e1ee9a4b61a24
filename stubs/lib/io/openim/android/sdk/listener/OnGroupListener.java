package io.openim.android.sdk.listener;

/**
 * Group events. The app has no group features, and the stand-in fires none.
 */
public interface OnGroupListener {
}
