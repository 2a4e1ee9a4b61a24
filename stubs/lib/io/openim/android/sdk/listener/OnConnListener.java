package io.openim.android.sdk.listener;

/**
 * Connection state of the IM session (the listener given to OpenIMClient.initSDK).
 */
public interface OnConnListener {
    /** Login accepted; the session polls the server from now on. */
    void onConnectSuccess();

    /** Login refused or the server unreachable. */
    void onConnectFailed(int code, String error);

    /** The server stopped accepting the session's token (account removed); status is back to logged out. */
    void onKickedOffline();
}
