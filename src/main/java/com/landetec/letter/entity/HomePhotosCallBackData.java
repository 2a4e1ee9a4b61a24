/*
 * Carries one photo record (text content, creation time, photo id, picture URL, state, owning user
 * id and view count) as public fields with matching getters and setters. Fields can be read or
 * written directly or through the accessors, and both reach the same storage.
 */
package com.landetec.letter.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable without declaring serialVersionUID, so Java serialization derives one
 * from the class structure. Adding, removing or retyping a field makes earlier serialized
 * instances fail to deserialize.
 */
public class HomePhotosCallBackData implements Serializable {

    public String content;
    /**
     * Held as java.util.Date here, while PhotosCallBackData keeps the same field as a String.
     */
    public Date createtime;
    public String photoid;
    public String pictureurl;
    public int state;
    public String userid;
    public int views;

    public String getContent() {
        return content;
    }

    public Date getCreatetime() {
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

    public void setCreatetime(Date createtime) {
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
