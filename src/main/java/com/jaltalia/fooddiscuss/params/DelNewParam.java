/*
 * Holds a user ID and a news ID. Here the news ID is a String, unlike the int new_id in other
 * holders.
 */
package com.jaltalia.fooddiscuss.params;

public class DelNewParam {
    private int uid;//用户ID
    private String new_id;//新闻ID

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNew_id() {
        return new_id;
    }

    public void setNew_id(String new_id) {
        this.new_id = new_id;
    }
}
