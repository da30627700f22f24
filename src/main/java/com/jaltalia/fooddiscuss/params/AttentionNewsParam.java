/*
 * Holds a paging index and a user ID for one page request; index is 0 until setIndex runs.
 */
package com.jaltalia.fooddiscuss.params;

public class AttentionNewsParam {
    private int index;//分页下标
    private int uid;//用户ID

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
