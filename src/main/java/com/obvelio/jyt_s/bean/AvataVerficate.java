package com.obvelio.jyt_s.bean;

/**
 * Answer of the VerificationFace check: state "0" means the face matched; photoNum numbers the
 * photo the server kept.
 */
public class AvataVerficate extends Bean {
    private String state;
    private String photoNum;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(String photoNum) {
        this.photoNum = photoNum;
    }
}
