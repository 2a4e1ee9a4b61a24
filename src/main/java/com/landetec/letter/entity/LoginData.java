/*
 * Pairs a token with expireTimeSeconds, a long that reads 0 until it is set. toString lists both,
 * and LoginCallBackData.toString embeds that output.
 */
package com.landetec.letter.entity;

public class LoginData {

    public long expireTimeSeconds;
    public String token;

    public long getExpireTimeSeconds() {
        return expireTimeSeconds;
    }

    public String getToken() {
        return token;
    }

    public void setExpireTimeSeconds(long expireTimeSeconds) {
        this.expireTimeSeconds = expireTimeSeconds;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "LoginData{" +
                "token='" + token + '\'' +
                ", expireTimeSeconds=" + expireTimeSeconds +
                '}';
    }
}
