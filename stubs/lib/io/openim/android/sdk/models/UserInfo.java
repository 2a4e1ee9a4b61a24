package io.openim.android.sdk.models;

/**
 * A user's IM profile as the server keeps it. faceURL is JSON text such as {"url":"http://..."};
 * ex holds the signature; gender 0 female, 1 male.
 */
public class UserInfo {
    public String userID;
    public String nickname;
    public String faceURL;
    public int gender;
    public String email;
    public String ex;

    public String getUserID() {
        return userID;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFaceURL() {
        return faceURL;
    }

    public int getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getEx() {
        return ex;
    }
}
