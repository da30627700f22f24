/*
 * Holds one page request for a user's posts. tag filters the posts, with 0 for all, 1 for articles
 * and 2 for videos, and index selects the page.
 */
package com.jaltalia.fooddiscuss.params;

public class PersonNewsParam {
    private int tag;//0 全部, 1 文章, 2 视频
    private int uid;//用户ID
    private int index;//分页下标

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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
