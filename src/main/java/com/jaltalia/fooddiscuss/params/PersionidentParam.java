/*
 * Holds a person's identity verification data: real name, ID card number, job title, and a file
 * string. The field note for file lists the ID card front and back images with '|' between them.
 * It has the same shape as the company holder without the business fields. No value is checked,
 * and strings that are never set stay null.
 */
package com.jaltalia.fooddiscuss.params;

public class PersionidentParam {
    private int uid;//用户ID
    private String user_name;//真实姓名
    private String user_cid;//身份证号
    private String user_post;//职位
    private String file;//身份证正面|身份证反面

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_cid() {
        return user_cid;
    }

    public void setUser_cid(String user_cid) {
        this.user_cid = user_cid;
    }

    public String getUser_post() {
        return user_post;
    }

    public void setUser_post(String user_post) {
        this.user_post = user_post;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
