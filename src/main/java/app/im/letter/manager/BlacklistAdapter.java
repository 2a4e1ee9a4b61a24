package app.im.letter.manager;

import io.openim.android.sdk.listener.OnFriendshipListener;

/**
 * The SDK's friendship listener. OnFriendshipListener declares no events, so there is nothing to
 * forward to IMDataHolder.friendshipListeners.
 */
public class BlacklistAdapter implements OnFriendshipListener {
    public final IMDataHolder dataHolder;

    public BlacklistAdapter(IMDataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }
}
