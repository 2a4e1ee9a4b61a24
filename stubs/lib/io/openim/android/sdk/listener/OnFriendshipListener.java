package io.openim.android.sdk.listener;

/**
 * Friendship events. The app registers one but reads none, and the stand-in fires none.
 */
public interface OnFriendshipListener {
}
