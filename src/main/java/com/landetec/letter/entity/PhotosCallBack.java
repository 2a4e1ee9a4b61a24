package com.landetec.letter.entity;

import java.util.List;

/**
 * Album reply {code, message, data}; data is the list of the user's photo posts.
 */
public class PhotosCallBack {

    public int code;
    public String message;
    public List<PhotosCallBackData> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<PhotosCallBackData> getData() {
        return data;
    }
}
