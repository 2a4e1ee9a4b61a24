package io.openim.android.sdk.models;

/**
 * Offline push settings handed to sendMessage. The stand-in pushes nothing, so it carries no field.
 */
public class OfflinePushInfo {
}
