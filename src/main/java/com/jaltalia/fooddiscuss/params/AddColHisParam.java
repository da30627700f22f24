/*
 * Holds a news ID, a type code and a user ID. type is 1 to add a favourite and 2 to add a
 * browsing-history entry; other values are not rejected here.
 */
package com.jaltalia.fooddiscuss.params;

public class AddColHisParam {
    private int new_id;//新闻ID
    private int type;//1 收藏, 2 浏览历史
    private int uid;//用户ID

    public int getNew_id() {
        return new_id;
    }

    public void setNew_id(int new_id) {
        this.new_id = new_id;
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
