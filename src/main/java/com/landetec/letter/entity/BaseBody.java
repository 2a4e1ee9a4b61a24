package com.landetec.letter.entity;

/**
 * Reply envelope {code, message, data} whose data is a string; code 20000 means success.
 */
public class BaseBody {

    public int code;
    public String message;
    public String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
