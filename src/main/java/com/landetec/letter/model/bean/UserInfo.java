/*
 * Room entity caching one user's profile (number, nickname, face URL, phone number, gender, sign
 * and email), keyed by userID. Room fills rows through the empty constructor and the public
 * fields. The eight-argument constructor is marked @Ignore and serves only code that builds a
 * whole profile at once.
 */
package com.landetec.letter.model.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class UserInfo {

    /**
     * Non-null primary key. Every other column may be null, except gender, an int that reads 0
     * when unset.
     */
    @PrimaryKey
    @NonNull
    public String userID;
    public String number;
    public String nickName;
    public String faceURL;
    public String phoneNum;
    public int gender;
    public String sign;
    public String email;

    public UserInfo() {
    }

    /**
     * Takes the fields in declaration order. number, nickName, faceURL and phoneNum are adjacent
     * Strings, so swapped arguments compile without notice.
     */
    @Ignore
    public UserInfo(String userID, String number, String nickName, String faceURL, String phoneNum, int gender, String sign, String email) {
        this.userID = userID;
        this.number = number;
        this.nickName = nickName;
        this.faceURL = faceURL;
        this.phoneNum = phoneNum;
        this.gender = gender;
        this.sign = sign;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getFaceURL() {
        return faceURL;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNumber() {
        return number;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getSign() {
        return sign;
    }

    public String getUserID() {
        return userID;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFaceURL(String faceURL) {
        this.faceURL = faceURL;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
