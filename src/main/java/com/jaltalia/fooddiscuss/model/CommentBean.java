/*
 * Plain data holder for one comment, in which each field has a matching getter and setter with no
 * checks or conversions; the class comment shows a sample record. Besides scalar ids, text and
 * status, it nests the author as a MemberModel and carries a list of SubCommentBean entries. Unset
 * int fields read 0, and object fields read null.
 */
package com.jaltalia.fooddiscuss.model;

import java.util.ArrayList;

/**
 * 评论bean
 */

public class CommentBean {

    /**
     * com_id : 1
     * com_news_id : 1
     * com_part_comid : 0
     * com_uid : 1
     * com_contents : 2222
     * com_createdata : 2016-08-10 11:24:10
     * com_status : 0
     * MemberModel : {"men_id":1,"men_img":"Resources/Icon/20160815183025.png","men_type":0}
     * senondcount : 0
     * list : []
     */

    private int com_id;
    private int com_news_id;
    private int com_part_comid;
    private int com_uid;
    private String com_contents;
    /**
     * The creation time is kept as text in the year-month-day hour:minute:second form of the
     * sample and is never parsed here.
     */
    private String com_createdata;
    private int com_status;
    /**
     * The field has the same name as its type, and Java still resolves MemberModel in type
     * positions such as the getter's return type to the class.
     */
    private MemberModel MemberModel;
    private int Senondcount;
    private ArrayList<SubCommentBean> List;

    public int getCom_id() {
        return com_id;
    }

    public void setCom_id(int com_id) {
        this.com_id = com_id;
    }

    public int getCom_news_id() {
        return com_news_id;
    }

    public void setCom_news_id(int com_news_id) {
        this.com_news_id = com_news_id;
    }

    public int getCom_part_comid() {
        return com_part_comid;
    }

    public void setCom_part_comid(int com_part_comid) {
        this.com_part_comid = com_part_comid;
    }

    public int getCom_uid() {
        return com_uid;
    }

    public void setCom_uid(int com_uid) {
        this.com_uid = com_uid;
    }

    public String getCom_contents() {
        return com_contents;
    }

    public void setCom_contents(String com_contents) {
        this.com_contents = com_contents;
    }

    public String getCom_createdata() {
        return com_createdata;
    }

    public void setCom_createdata(String com_createdata) {
        this.com_createdata = com_createdata;
    }

    public int getCom_status() {
        return com_status;
    }

    public void setCom_status(int com_status) {
        this.com_status = com_status;
    }

    public MemberModel getMemberModel() {
        return MemberModel;
    }

    public void setMemberModel(MemberModel MemberModel) {
        this.MemberModel = MemberModel;
    }

    public int getSenondcount() {
        return Senondcount;
    }

    public void setSenondcount(int Senondcount) {
        this.Senondcount = Senondcount;
    }

    public ArrayList<SubCommentBean> getList() {
        // Returns the stored list itself, not a copy, so a caller that changes it changes this
        // bean.
        return List;
    }

    public void setList(ArrayList<SubCommentBean> List) {
        this.List = List;
    }


}
