package com.landetec.letter.entity;

/**
 * User record reply {code, message, data}: the envelope of LoginCallBack; data carries userid and number.
 */
public class UserInfoCallBack extends LoginCallBack {
}
