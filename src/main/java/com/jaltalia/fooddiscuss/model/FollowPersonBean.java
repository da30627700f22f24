/*
 * Plain data holder for one followed person, with a getter and setter per field and no validation.
 * Its sixteen fields match MemberModel's by name and type, but this class implements Serializable,
 * so instances can pass through Java serialization, for example as an Intent or Bundle extra. No
 * serialVersionUID is declared, so the serialized version id comes from the class shape and
 * changes when fields change. Unset ints read 0 and unset strings read null.
 */
package com.jaltalia.fooddiscuss.model;

import java.io.Serializable;

/**
 * 功能：一个关注人的实体类（我的->关注列表/附近/最新，或者别人的->关注列表）
 */
public class FollowPersonBean implements Serializable{

    /**
     * men_id : 1
     * men_img : Resources/Icon/20160815183025.png
     * men_type : 0
     * men_user_name : 接口返回空
     * men_user_post :
     * men_bus_name :
     * gongxiancount : 0
     * guanzhucount : 0
     * fensicount : 0
     * dianzancount : 0
     * isguanzhu : 0
     * yueducount : 0
     */
    private int men_id;
    /**
     * These four fields are missing from the sample record above, so they stay null whenever the
     * data leaves them out.
     */
    private String men_acount;
    private String men_nick;
    private String men_summary;
    private String men_wx_nick;
    private String men_img;
    private int men_type;
    private String men_user_name;
    private String men_user_post;
    private String men_bus_name;
    /**
     * The counts are plain ints, and the setters do no sign or range check, so any value from the
     * data is kept as given.
     */
    private int gongxiancount;
    private int guanzhucount;
    private int fensicount;
    private int dianzancount;
    /**
     * isguanzhu is an int, not a boolean, so callers compare its numeric value; the sample shows
     * 0.
     */
    private int isguanzhu;
    private int yueducount;

    public int getMen_id() {
        return men_id;
    }

    public void setMen_id(int men_id) {
        this.men_id = men_id;
    }

    public String getMen_acount() {
        return men_acount;
    }

    public void setMen_acount(String men_acount) {
        this.men_acount = men_acount;
    }

    public String getMen_nick() {
        return men_nick;
    }

    public void setMen_nick(String men_nick) {
        this.men_nick = men_nick;
    }

    public String getMen_summary() {
        return men_summary;
    }

    public void setMen_summary(String men_summary) {
        this.men_summary = men_summary;
    }

    public String getMen_wx_nick() {
        return men_wx_nick;
    }

    public void setMen_wx_nick(String men_wx_nick) {
        this.men_wx_nick = men_wx_nick;
    }

    public String getMen_img() {
        return men_img;
    }

    public void setMen_img(String men_img) {
        this.men_img = men_img;
    }

    public int getMen_type() {
        return men_type;
    }

    public void setMen_type(int men_type) {
        this.men_type = men_type;
    }

    public String getMen_user_name() {
        return men_user_name;
    }

    public void setMen_user_name(String men_user_name) {
        this.men_user_name = men_user_name;
    }

    public String getMen_user_post() {
        return men_user_post;
    }

    public void setMen_user_post(String men_user_post) {
        this.men_user_post = men_user_post;
    }

    public String getMen_bus_name() {
        return men_bus_name;
    }

    public void setMen_bus_name(String men_bus_name) {
        this.men_bus_name = men_bus_name;
    }

    public int getGongxiancount() {
        return gongxiancount;
    }

    public void setGongxiancount(int gongxiancount) {
        this.gongxiancount = gongxiancount;
    }

    public int getGuanzhucount() {
        return guanzhucount;
    }

    public void setGuanzhucount(int guanzhucount) {
        this.guanzhucount = guanzhucount;
    }

    public int getFensicount() {
        return fensicount;
    }

    public void setFensicount(int fensicount) {
        this.fensicount = fensicount;
    }

    public int getDianzancount() {
        return dianzancount;
    }

    public void setDianzancount(int dianzancount) {
        this.dianzancount = dianzancount;
    }

    public int getIsguanzhu() {
        return isguanzhu;
    }

    public void setIsguanzhu(int isguanzhu) {
        this.isguanzhu = isguanzhu;
    }

    public int getYueducount() {
        return yueducount;
    }

    public void setYueducount(int yueducount) {
        this.yueducount = yueducount;
    }
}
