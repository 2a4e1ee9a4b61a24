package com.landetec.letter.entity;

import java.util.List;

/**
 * Home feed reply {code, message, data}; data is the list of photo posts, createtime as epoch milliseconds.
 */
public class HomePhotosCallBack {

    public int code;
    public String message;
    public List<HomePhotosCallBackData> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<HomePhotosCallBackData> getData() {
        return data;
    }
}
