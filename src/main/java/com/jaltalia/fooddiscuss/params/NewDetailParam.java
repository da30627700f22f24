/*
 * Holds a news ID and the viewing user's ID, both ints that stay 0 until their setters run.
 */
package com.jaltalia.fooddiscuss.params;

public class NewDetailParam {
    private int new_id;//新闻ID
    private int uid;//用户ID

    public int getNew_id() {
        return new_id;
    }

    public void setNew_id(int new_id) {
        this.new_id = new_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
