/*
 * Holds one user's profile as a mutable bean: account and display fields as Strings, the type and
 * several tallies as ints, each behind a get/set pair that stores and returns the value unchanged.
 * Nothing here computes the tallies or checks them against each other; they read 0 until set, and
 * the Strings read null.
 */
package com.jaltalia.fooddiscuss.model;

public class UserBean {
    private int men_id;
    private String men_nick;
    private String men_summary;
    private String men_wx_nick;
    private String men_img;
    private String men_acount;
    /**
     * men_type is an open int; the class accepts any value and defines no constants for it.
     */
    private int men_type;
    private String men_user_name;
    private String men_user_post;
    private String men_bus_name;
    /**
     * The five fields ending in count are plain totals supplied from outside; the bean never
     * derives one from another, so a caller that changes one must update any related total itself.
     */
    private int gongxiancount;
    private int guanzhucount;
    private int fensicount;
    private int dianzancount;
    /**
     * isguanzhu sits among the counters and is held as an int like them, so any int is accepted,
     * not only 0 or 1.
     */
    private int isguanzhu;
    private int yueducount;
    private String men_region;
    /**
     * Sex and birthday are free Strings with no format check, so values are kept exactly as
     * supplied, including empty strings.
     */
    private String men_sex;
    private String men_birthday;

    /**
     * men_id is the only numeric identity here; an unset bean reports 0.
     */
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

    public String getMen_region() {
        return men_region;
    }

    public void setMen_region(String men_region) {
        this.men_region = men_region;
    }

    public String getMen_sex() {
        return men_sex;
    }

    public void setMen_sex(String men_sex) {
        this.men_sex = men_sex;
    }

    public String getMen_birthday() {
        return men_birthday;
    }

    public void setMen_birthday(String men_birthday) {
        this.men_birthday = men_birthday;
    }
}
