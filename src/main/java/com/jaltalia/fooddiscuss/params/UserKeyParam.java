/*
 * Holds only a user ID, which is 0 until setUid runs.
 */
package com.jaltalia.fooddiscuss.params;

public class UserKeyParam {
    private int uid;//用户ID

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
