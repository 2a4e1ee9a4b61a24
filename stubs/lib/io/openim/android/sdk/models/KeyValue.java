package io.openim.android.sdk.models;

/**
 * Parameter type of a listener method the app implements; the stand-in never creates one.
 */
public class KeyValue {
}
