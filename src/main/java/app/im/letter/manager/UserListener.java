/*
 * Registered with the IM SDK; passes each update of the user's own profile, unchanged, to every
 * element of dataHolder.userListeners in list order.
 */
package app.im.letter.manager;

import io.openim.android.sdk.listener.OnUserListener;
import io.openim.android.sdk.models.UserInfo;

/**
 * Forwards the SDK's own-profile events to every listener in IMDataHolder.userListeners.
 */
public class UserListener implements OnUserListener {
    public final IMDataHolder dataHolder;

    public UserListener(IMDataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    @Override
    public void onSelfInfoUpdated(UserInfo info) {
        for (OnUserListener l : dataHolder.userListeners) {
            l.onSelfInfoUpdated(info);
        }
    }
}
