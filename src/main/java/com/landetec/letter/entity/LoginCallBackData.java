/*
 * Groups a login reply's user id, number and sxToken with a nested LoginData that holds a token
 * and its expiry seconds. toString prints all four and hands the nested part to
 * LoginData.toString.
 */
package com.landetec.letter.entity;

public class LoginCallBackData {
    public String userid;

    public String number;
    public String sxToken;
    /**
     * Stays null until setData is called. toString then prints the word null instead of failing,
     * because string concatenation converts a null reference.
     */
    public LoginData data;

    public LoginData getData() {
        return data;
    }

    public String getNumber() {
        return number;
    }

    public String getSxToken() {
        return sxToken;
    }

    public String getUserid() {
        return userid;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSxToken(String sxToken) {
        this.sxToken = sxToken;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        return "LoginCallBackData{" +
                "userid='" + userid + '\'' +
                ", number='" + number + '\'' +
                ", sxToken='" + sxToken + '\'' +
                ", data=" + data +
                '}';
    }
}
