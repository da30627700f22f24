/*
 * Plain data holder for a member as nested inside comment and news records, with one getter and
 * setter per field and no checks. It carries the same sixteen fields, by name and type, as
 * FollowPersonBean, but it does not implement Serializable. The sample record above lists only
 * part of these fields, and the others stay null or 0 when the data leaves them out.
 */
package com.jaltalia.fooddiscuss.model;

/**
 * 功能：会员实体类
 */
public class MemberModel {


    /**
     * men_id : 1
     * men_img : Resources/Icon/20160815183025.png
     * men_type : 0
     * men_user_post : CEO
     * gongxiancount : 1
     * guanzhucount : 1
     * fensicount : 0
     * dianzancount : 0
     * isguanzhu : 0
     * yueducount : 6
     */
    private int men_id;
    /**
     * men_acount, men_nick, men_summary and men_wx_nick are absent from the sample record, so they
     * read null unless set.
     */
    private String men_acount;
    private String men_nick;
    private String men_summary;
    private String men_wx_nick;
    private int men_type;
    private String men_user_name;
    private String men_user_post;
    private String men_bus_name;
    /**
     * The counts are plain ints stored as given, with no range check.
     */
    private int gongxiancount;
    private int guanzhucount;
    private int fensicount;
    private int dianzancount;
    /**
     * An int rather than a boolean; the sample shows 0.
     */
    private int isguanzhu;
    private int yueducount;
    /**
     * Declared last here, unlike in FollowPersonBean; the sample value is a relative path, not a
     * full URL.
     */
    private String men_img;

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

    /**
     * Returns the stored path as given, and nothing here turns it into a full URL.
     */
    public String getMen_img() {
        return men_img;
    }

    public void setMen_img(String men_img) {
        this.men_img = men_img;
    }
}
