/*
 * Holds one post record as a mutable bean: every private field has a matching get/set pair that
 * stores or returns the value unchanged, with no checks, defaults or derived values. Int fields
 * read 0 and String fields read null until a setter runs, so a caller cannot tell an unset count
 * from a real zero. User information travels as a nested MemberModel object rather than as flat
 * fields.
 */
package com.jaltalia.fooddiscuss.model;

public class NewsBean {
    /**
     * Plain int identifier; nothing here enforces uniqueness or a positive value, and an unset
     * bean reports 0.
     */
    private int new_id;//ID
    private String new_topic;//标题
    private int new_type;//类型
    private int new_topclaid;//话题分类ID
    private String new_contents;//回答内容
    private String new_tag;//标签
    /**
     * The path string and the count below are independent fields: setting new_url does not update
     * new_urlcount, so whoever fills the bean must keep the two consistent.
     */
    private String new_url;//图片路径
    private int new_urlcount;//图片数量
    /**
     * The three counters are only replaced whole through their setters; the class has no increment
     * method, so changing a count means setting the new total.
     */
    private int new_data_click;//点击数
    private int new_data_dz;//点赞数
    private int new_data_zf;//转发数
    private int new_push_type;//推广类型
    private int new_push_uid;
    /**
     * Kept as a String, so no date parsing or format check happens here; the value is stored
     * exactly as supplied.
     */
    private String new_createdata;//发布时间
    private int new_sort;//排序
    /**
     * Both flags are ints rather than booleans, so any int value is accepted; the class does not
     * restrict them to 0 and 1.
     */
    private int new_istop;//是否置顶
    private int new_istj;//是否推荐
    /**
     * All four review fields are Strings, including new_check_uid, while new_push_uid above is an
     * int, so the two user ids cannot be compared without a conversion.
     */
    private String new_check_state;// 审核状态
    private String new_check_data;//审核时间
    private String new_check_uid;// 审核人
    private String new_check_result;//审核结果
    private MemberModel Member_model;//用户信息
    private String new_push_nick;//推广名称
    /**
     * The field name starts with a capital letter, but the accessors getIsguanzhu/setIsguanzhu map
     * to the JavaBeans property isguanzhu; tools that read fields directly see Isguanzhu instead,
     * so the key differs by case depending on how the bean is read.
     */
    private int Isguanzhu;//是否关注
    private int Isshoucang;//是否收藏
    private String new_videolen;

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

    public String getNew_check_state() {
        return new_check_state;
    }

    public void setNew_check_state(String new_check_state) {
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

    public void setIsguanzhu(int isguanzhu) {
        Isguanzhu = isguanzhu;
    }

    public int getIsshoucang() {
        return Isshoucang;
    }

    public void setIsshoucang(int isshoucang) {
        Isshoucang = isshoucang;
    }

    /**
     * Returns the stored MemberModel reference itself, not a copy, and returns null if
     * setMember_model was never called.
     */
    public MemberModel getMember_model() {
        return Member_model;
    }

    public void setMember_model(MemberModel member_model) {
        Member_model = member_model;
    }
}
