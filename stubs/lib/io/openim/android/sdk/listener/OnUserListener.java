package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.UserInfo;

/**
 * Own-profile events of UserInfoManager.
 */
public interface OnUserListener {
    /** The profile after a successful setSelfInfo. */
    void onSelfInfoUpdated(UserInfo info);
}
