/*
 * Holds a search keyword string and the user ID it belongs to; they are null and 0 until set.
 */
package com.jaltalia.fooddiscuss.params;

public class AddsearchkeyParam {
    private String keys;//搜索关键字
    private int uid;//用户ID

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
