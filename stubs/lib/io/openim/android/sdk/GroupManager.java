package io.openim.android.sdk;

import io.openim.android.sdk.listener.OnGroupListener;

/**
 * Groups (OpenIMClient.groupManager). The app has no group features; the listener is only kept.
 */
public class GroupManager {
    volatile OnGroupListener listener;

    GroupManager() {
    }

    public void setOnGroupListener(OnGroupListener listener) {
        this.listener = listener;
    }
}
