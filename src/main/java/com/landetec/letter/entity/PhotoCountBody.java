package com.landetec.letter.entity;

/**
 * Photo count reply {code, message, data}; data is the number of photos.
 */
public class PhotoCountBody {

    public int code;
    public String message;
    public int data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getData() {
        return data;
    }
}
