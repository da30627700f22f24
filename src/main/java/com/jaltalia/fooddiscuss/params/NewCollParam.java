/*
 * Holds a paging index, a user ID and a list type. type 1 means favourites and 2 means browsing
 * history, the same codes the add-entry holder uses.
 */
package com.jaltalia.fooddiscuss.params;

public class NewCollParam {
    private int index;//分页下标
    private int type;//1 收藏, 2 浏览历史
    private int uid;//用户ID

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
