/*
 * Holds a user ID and its sxToken as a pair, built either through the two-argument constructor or
 * empty and then filled by the setters.
 */
package com.landetec.letter.entity;

public class AutoLoginData {

    public String userID;
    public String sxToken;

    public AutoLoginData(String userID, String sxToken) {
        this.userID = userID;
        this.sxToken = sxToken;
    }

    public AutoLoginData() {
    }

    public String getSxToken() {
        return sxToken;
    }

    public String getUserID() {
        return userID;
    }

    public void setSxToken(String sxToken) {
        this.sxToken = sxToken;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
