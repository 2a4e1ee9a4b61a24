package com.landetec.letter.model.bean;

/**
 * The last account and password for the splash auto-login; status 1 means logged in. Stored in the
 * AutoLoginInfo table (account is the primary key).
 */
public class AutoLoginInfo {

    public String account;
    public String password;
    public int status;

    public AutoLoginInfo() {
    }

    public AutoLoginInfo(String account, String password, int status) {
        this.account = account;
        this.password = password;
        this.status = status;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public int getStatus() {
        return status;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
