package io.openim.android.sdk.models;

/**
 * Where the IM server is: apiUrl is the HTTP address the stand-in talks to. wsUrl is kept but not
 * used (the stand-in polls over HTTP), storageDir likewise.
 */
public class InitConfig {
    public String apiUrl;
    public String wsUrl;
    public String storageDir;

    public InitConfig(String apiUrl, String wsUrl, String storageDir) {
        this.apiUrl = apiUrl;
        this.wsUrl = wsUrl;
        this.storageDir = storageDir;
    }
}
