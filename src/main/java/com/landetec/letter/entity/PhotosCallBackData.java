/*
 * Carries the same seven photo fields as HomePhotosCallBackData, as public fields with plain
 * getters and setters. Unlike that class, it is not Serializable and keeps createtime as a String.
 */
package com.landetec.letter.entity;

public class PhotosCallBackData {

    public String content;
    /**
     * Stored as raw text with no parsing or format check, so callers that need a date must convert
     * it themselves. state and views read 0 when unset.
     */
    public String createtime;
    public String photoid;
    public String pictureurl;
    public int state;
    public String userid;
    public int views;

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPhotoid() {
        return photoid;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public int getState() {
        return state;
    }

    public String getUserid() {
        return userid;
    }

    public int getViews() {
        return views;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setPhotoid(String photoid) {
        this.photoid = photoid;
    }

    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
