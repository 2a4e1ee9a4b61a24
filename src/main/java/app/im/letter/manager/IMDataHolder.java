package app.im.letter.manager;

import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.listener.OnFriendshipListener;
import io.openim.android.sdk.listener.OnGroupListener;
import io.openim.android.sdk.listener.OnUserListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans the IM SDK's events out to the screens. The SDK keeps one listener per manager; the adapters
 * registered in IMApplication forward each event to every element of the matching list here.
 */
public class IMDataHolder {
    private static final IMDataHolder INSTANCE = new IMDataHolder();

    public List<OnConnListener> connListeners = new ArrayList<>();
    public List<OnUserListener> userListeners = new ArrayList<>();
    public List<OnAdvanceMsgListener> msgListeners = new ArrayList<>();
    public List<OnFriendshipListener> friendshipListeners = new ArrayList<>();
    public List<OnConversationListener> conversationListeners = new ArrayList<>();
    public List<OnGroupListener> groupListeners = new ArrayList<>();

    /** The connection listener handed to the SDK; forwards to connListeners. */
    public OnConnListener listener = new OnConnListener() {
        @Override
        public void onConnectSuccess() {
            for (OnConnListener l : connListeners) {
                l.onConnectSuccess();
            }
        }

        @Override
        public void onConnectFailed(int code, String error) {
            for (OnConnListener l : connListeners) {
                l.onConnectFailed(code, error);
            }
        }

        @Override
        public void onKickedOffline() {
            for (OnConnListener l : connListeners) {
                l.onKickedOffline();
            }
        }
    };

    private IMDataHolder() {
    }

    public static IMDataHolder getInstance() {
        return INSTANCE;
    }
}
