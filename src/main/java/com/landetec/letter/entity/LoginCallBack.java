package com.landetec.letter.entity;

/**
 * Login reply {code, message, data}; data carries the user id, number, sxToken and the IM token.
 */
public class LoginCallBack {

    public int code;
    public String message;
    public LoginCallBackData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LoginCallBackData getData() {
        return data;
    }
}
