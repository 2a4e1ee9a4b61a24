/*
 * Holds one letter record: letter id, owning user id, text content, a Date creation time and an
 * int row, with getters, setters and a toString that lists every field.
 */
package com.landetec.letter.model.bean;

import java.util.Date;

public class LetterBeanData {

    public String letterid;
    public String userid;
    public String content;
    public Date createtime;
    /**
     * An int that reads 0 when unset; no method here checks its range.
     */
    public int row;

    public String getContent() {
        return content;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public String getLetterid() {
        return letterid;
    }

    public int getRow() {
        return row;
    }

    public String getUserid() {
        return userid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public void setLetterid(String letterid) {
        this.letterid = letterid;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Prints the fields in declaration order. A null String or Date appears as the word null, and
     * createtime is rendered by Date.toString, which uses the default time zone.
     */
    @Override
    public String toString() {
        return "LetterBeanData{" +
                "letterid='" + letterid + '\'' +
                ", userid='" + userid + '\'' +
                ", content='" + content + '\'' +
                ", createtime=" + createtime +
                ", row=" + row +
                '}';
    }
}
