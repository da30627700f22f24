/*
 * Holds a deletion request. new_id is a comma-separated string of news IDs, such as "3,7,12", and
 * tag picks 1 to delete all or 2 to delete only the listed IDs.
 */
package com.jaltalia.fooddiscuss.params;

public class DelColParam {
    private String new_id;//新闻ID, 多个用逗号分隔
    private int tag;//1 全部删除, 2 删除所选
    private int uid;//用户ID

    public String getNew_id() {
        return new_id;
    }

    public void setNew_id(String new_id) {
        this.new_id = new_id;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
