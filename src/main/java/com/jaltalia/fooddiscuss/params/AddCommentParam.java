/*
 * Bundles the inputs for adding a comment: three int ids and the comment text, each stored and
 * returned unchanged.
 */
package com.jaltalia.fooddiscuss.params;

public class AddCommentParam {
    private int news_id;
    /**
     * part_comid is an int, so when it is never set it reads 0, which callers cannot tell apart
     * from an explicit 0.
     */
    private int part_comid;
    private int uid;
    private String com_contents;


    public int getNews_id() {
        return news_id;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public int getPart_comid() {
        return part_comid;
    }

    public void setPart_comid(int part_comid) {
        this.part_comid = part_comid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getCom_contents() {
        return com_contents;
    }

    public void setCom_contents(String com_contents) {
        this.com_contents = com_contents;
    }
}
