package com.landetec.letter.entity;

/**
 * User record reply {code, message, data}; data carries userid and number.
 */
public class UserInfoCallBack {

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
