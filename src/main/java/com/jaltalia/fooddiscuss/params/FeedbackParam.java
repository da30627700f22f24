/*
 * Collects a feedback submission: type, text and phone as Strings, an int image flag, a file
 * String and an int user id, each stored and returned unchanged.
 */
package com.jaltalia.fooddiscuss.params;

public class FeedbackParam {
    private String fb_type;
    private String fb_contents;
    private String fb_tel;
    /**
     * isimg and file are independent: setting one does not change the other, so the caller must
     * keep the flag consistent with whether file holds anything.
     */
    private int isimg;
    private String file;
    private int uid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getFb_type() {
        return fb_type;
    }

    public void setFb_type(String fb_type) {
        this.fb_type = fb_type;
    }

    public String getFb_contents() {
        return fb_contents;
    }

    public void setFb_contents(String fb_contents) {
        this.fb_contents = fb_contents;
    }

    public String getFb_tel() {
        return fb_tel;
    }

    public void setFb_tel(String fb_tel) {
        this.fb_tel = fb_tel;
    }

    public int getIsimg() {
        return isimg;
    }

    public void setIsimg(int isimg) {
        this.isimg = isimg;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
