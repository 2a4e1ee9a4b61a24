package io.openim.android.sdk;

/**
 * A failed IM call: code and text are what OnBase.onError receives. Codes below 10000 come from the
 * server (ImService), the others from this side.
 */
final class ImException extends Exception {
    /** The server could not be reached or answered no readable reply. */
    static final int NETWORK = 10000;
    /** initSDK was not called, or no user is logged in. */
    static final int NOT_READY = 10001;
    /** A local file to upload is missing or unreadable. */
    static final int FILE = 10002;
    /** A required argument is missing. */
    static final int ARGS = 10003;
    /** The server refuses the session's token. */
    static final int TOKEN = 1001;

    final int code;

    ImException(int code, String message) {
        super(message);
        this.code = code;
    }
}
