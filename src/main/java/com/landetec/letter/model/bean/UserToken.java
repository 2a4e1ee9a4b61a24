/*
 * Room entity storing a user's uid with two tokens, sxToken and imToken, in one row keyed by
 * userIDKey. Room builds rows through the empty constructor, and the four-argument one is marked
 * @Ignore.
 */
package com.landetec.letter.model.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class UserToken {

    /**
     * Non-null primary key held apart from uid; the class never copies one into the other, so
     * callers set both.
     */
    @PrimaryKey
    @NonNull
    public String userIDKey;
    public String uid;
    public String sxToken;
    public String imToken;

    public UserToken() {
    }

    /**
     * All four arguments are Strings, so their order matters: key, uid, sxToken, imToken.
     */
    @Ignore
    public UserToken(String userIDKey, String uid, String sxToken, String imToken) {
        this.userIDKey = userIDKey;
        this.uid = uid;
        this.sxToken = sxToken;
        this.imToken = imToken;
    }

    public String getImToken() {
        return imToken;
    }

    public String getSxToken() {
        return sxToken;
    }

    public String getUid() {
        return uid;
    }

    public String getUserIDKey() {
        return userIDKey;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setSxToken(String sxToken) {
        this.sxToken = sxToken;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserIDKey(String userIDKey) {
        this.userIDKey = userIDKey;
    }
}
