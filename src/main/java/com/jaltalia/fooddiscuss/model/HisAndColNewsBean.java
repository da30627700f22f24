/*
 * Plain data holder for one published or collected news item, pairing each field with a getter and
 * setter that neither check nor convert values. Most fields mirror the keys of the sample record
 * above, including a nested MemberModel under Member_model. Two booleans, select and show, are
 * absent from that record and hold only screen state, so they start false in every new instance.
 * Several values that look numeric are typed as String, so code that needs numbers must parse them
 * itself.
 */
package com.jaltalia.fooddiscuss.model;

/**
 * 我的发布/收藏内容bean
 */

public class HisAndColNewsBean {

    /**
     * new_id : 8
     * new_topic : 默认的，只显示标题
     * new_type : 0
     * new_topclaid : 0
     * new_videolen : 88
     * new_contents : 3333
     * new_tag : 22
     * new_url : 1-1.jpge,1-1.jpge
     * new_urlcount : 2
     * new_data_click : 4
     * new_data_dz : 4
     * new_data_zf : 22
     * new_push_type : 0
     * new_push_uid : 1
     * new_createdata : 2016-08-10 11:45:45
     * new_sort : 1
     * new_istop : 1
     * new_istj : 1
     * new_check_state : 2
     * new_check_data :
     * new_check_uid : 1
     * new_check_result : 可以的
     * Isguanzhu : 0
     * Isshoucang : 0
     * Member_model : {"men_id":1,"men_img":"Resources/Icon/20160815183025.png","men_type":0}
     */
    private int new_id;
    private String new_topic;
    private int new_type;
    private int new_topclaid;
    /**
     * Stored as a String although the sample holds a bare number, so any arithmetic needs parsing
     * first.
     */
    private String new_videolen;
    private String new_contents;
    private String new_tag;
    /**
     * The sample holds two file names joined by a comma, with new_urlcount 2. The getter returns
     * the joined text unsplit, so callers split on the comma.
     */
    private String new_url;
    /**
     * Kept separately from new_url and not derived from it, so nothing here keeps the two in step.
     */
    private int new_urlcount;
    /**
     * Counters from the record; the setters store any int as given.
     */
    private int new_data_click;
    private int new_data_dz;
    private int new_data_zf;
    private int new_push_type;
    private int new_push_uid;
    /**
     * The creation time stays as text in the record's form and is never parsed.
     */
    private String new_createdata;
    private int new_sort;
    private int new_istop;
    private int new_istj;
    private int new_check_state;
    private String new_check_data;
    /**
     * A String, unlike the int user id new_push_uid, so comparing the two needs a conversion.
     */
    private String new_check_uid;
    private String new_check_result;
    /**
     * Absent from the sample record, so it stays null when the data leaves it out.
     */
    private String new_push_nick;
    /**
     * Capitalised like the sample keys Isguanzhu and Isshoucang; both are ints, not booleans.
     */
    private int Isguanzhu;
    private int Isshoucang;
    /**
     * The nested author record is null when absent, so callers check it before reading its fields.
     */
    private MemberModel Member_model;
    /**
     * Has no key in the sample record and starts false in a new bean.
     */
    private boolean select;  //编辑页面选中、未选中的标志
    /**
     * Also false until setShow runs, so a newly built item starts in the not-shown state.
     */
    private boolean show;  //编辑页面显示、不显示的标志

    public int getNew_id() {
        return new_id;
    }

    public void setNew_id(int new_id) {
        this.new_id = new_id;
    }

    public String getNew_topic() {
        return new_topic;
    }

    public void setNew_topic(String new_topic) {
        this.new_topic = new_topic;
    }

    public int getNew_type() {
        return new_type;
    }

    public void setNew_type(int new_type) {
        this.new_type = new_type;
    }

    public int getNew_topclaid() {
        return new_topclaid;
    }

    public void setNew_topclaid(int new_topclaid) {
        this.new_topclaid = new_topclaid;
    }

    public String getNew_videolen() {
        return new_videolen;
    }

    public void setNew_videolen(String new_videolen) {
        this.new_videolen = new_videolen;
    }

    public String getNew_contents() {
        return new_contents;
    }

    public void setNew_contents(String new_contents) {
        this.new_contents = new_contents;
    }

    public String getNew_tag() {
        return new_tag;
    }

    public void setNew_tag(String new_tag) {
        this.new_tag = new_tag;
    }

    public String getNew_url() {
        return new_url;
    }

    public void setNew_url(String new_url) {
        this.new_url = new_url;
    }

    public int getNew_urlcount() {
        return new_urlcount;
    }

    public void setNew_urlcount(int new_urlcount) {
        this.new_urlcount = new_urlcount;
    }

    public int getNew_data_click() {
        return new_data_click;
    }

    public void setNew_data_click(int new_data_click) {
        this.new_data_click = new_data_click;
    }

    public int getNew_data_dz() {
        return new_data_dz;
    }

    public void setNew_data_dz(int new_data_dz) {
        this.new_data_dz = new_data_dz;
    }

    public int getNew_data_zf() {
        return new_data_zf;
    }

    public void setNew_data_zf(int new_data_zf) {
        this.new_data_zf = new_data_zf;
    }

    public int getNew_push_type() {
        return new_push_type;
    }

    public void setNew_push_type(int new_push_type) {
        this.new_push_type = new_push_type;
    }

    public int getNew_push_uid() {
        return new_push_uid;
    }

    public void setNew_push_uid(int new_push_uid) {
        this.new_push_uid = new_push_uid;
    }

    public String getNew_createdata() {
        return new_createdata;
    }

    public void setNew_createdata(String new_createdata) {
        this.new_createdata = new_createdata;
    }

    public int getNew_sort() {
        return new_sort;
    }

    public void setNew_sort(int new_sort) {
        this.new_sort = new_sort;
    }

    public int getNew_istop() {
        return new_istop;
    }

    public void setNew_istop(int new_istop) {
        this.new_istop = new_istop;
    }

    public int getNew_istj() {
        return new_istj;
    }

    public void setNew_istj(int new_istj) {
        this.new_istj = new_istj;
    }

    public int getNew_check_state() {
        return new_check_state;
    }

    public void setNew_check_state(int new_check_state) {
        this.new_check_state = new_check_state;
    }

    public String getNew_check_data() {
        return new_check_data;
    }

    public void setNew_check_data(String new_check_data) {
        this.new_check_data = new_check_data;
    }

    public String getNew_check_uid() {
        return new_check_uid;
    }

    public void setNew_check_uid(String new_check_uid) {
        this.new_check_uid = new_check_uid;
    }

    public String getNew_check_result() {
        return new_check_result;
    }

    public void setNew_check_result(String new_check_result) {
        this.new_check_result = new_check_result;
    }

    public String getNew_push_nick() {
        return new_push_nick;
    }

    public void setNew_push_nick(String new_push_nick) {
        this.new_push_nick = new_push_nick;
    }

    public int getIsguanzhu() {
        return Isguanzhu;
    }

    public void setIsguanzhu(int Isguanzhu) {
        this.Isguanzhu = Isguanzhu;
    }

    public int getIsshoucang() {
        return Isshoucang;
    }

    public void setIsshoucang(int Isshoucang) {
        this.Isshoucang = Isshoucang;
    }

    public MemberModel getMember_model() {
        return Member_model;
    }

    public void setMember_model(MemberModel Member_model) {
        this.Member_model = Member_model;
    }

    /**
     * The boolean getters use the is prefix, so the pairs are isSelect/setSelect and
     * isShow/setShow.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
