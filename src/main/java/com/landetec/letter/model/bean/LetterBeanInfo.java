package com.landetec.letter.model.bean;

/**
 * Letter reply {code, message, data}; data is the drawn letter, createtime as epoch milliseconds.
 */
public class LetterBeanInfo {

    public int code;
    public String message;
    public LetterBeanData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LetterBeanData getData() {
        return data;
    }
}
