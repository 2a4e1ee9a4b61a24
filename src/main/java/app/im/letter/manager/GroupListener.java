package app.im.letter.manager;

import io.openim.android.sdk.listener.OnGroupListener;

/**
 * The SDK's group listener. OnGroupListener declares no events, so there is nothing to forward to
 * IMDataHolder.groupListeners.
 */
public class GroupListener implements OnGroupListener {
    public final IMDataHolder dataHolder;

    public GroupListener(IMDataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }
}
