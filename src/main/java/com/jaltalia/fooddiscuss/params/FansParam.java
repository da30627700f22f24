/*
 * Holds a user ID and a tag that picks the list: 1 for users this user follows, 2 for this user's
 * followers.
 */
package com.jaltalia.fooddiscuss.params;

public class FansParam {
    private int tag;//1 我关注的, 2 我的粉丝
    private int uid;//用户ID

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
