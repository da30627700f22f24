/*
 * Gathers the inputs for publishing a post: title, type, category id, a location string, a user id
 * string, a file string and an int user id. Each value passes through its setter and getter
 * unchanged, with no validation.
 */
package com.jaltalia.fooddiscuss.params;

public class AddnewsParams {
    private String new_topic;//标题
    private int new_type;//类型
    private int new_topclaid;//话题分类ID
    private String new_addrsss;//位置
    /**
     * useridstr is text while uid below is an int; the two are separate fields and this class
     * never keeps them in step.
     */
    private String useridstr;
    private String file;//文件集合
    private int uid;//用户id

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public String getNew_addrsss() {
        return new_addrsss;
    }

    public void setNew_addrsss(String new_addrsss) {
        this.new_addrsss = new_addrsss;
    }

    public String getUseridstr() {
        return useridstr;
    }

    public void setUseridstr(String useridstr) {
        this.useridstr = useridstr;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
