package io.openim.android.sdk.listener;

/**
 * Answer of an IM call. The stand-in SDK calls it later, on the main thread.
 */
public interface OnBase<T> {
    void onError(int code, String error);

    void onSuccess(T data);
}
