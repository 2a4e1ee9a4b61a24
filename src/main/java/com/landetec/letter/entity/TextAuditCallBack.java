package com.landetec.letter.entity;

/**
 * Text audit reply {code, message, data}; data "0" means the text passed.
 */
public class TextAuditCallBack {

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
