/*
 * Holds two int user ids, loginguid and uid, as separate values; both read 0 until set and are
 * returned unchanged.
 */
package com.jaltalia.fooddiscuss.params;

public class GetUserParam {
    private int loginguid;
    private int uid;

    public int getLoginguid() {
        return loginguid;
    }

    public void setLoginguid(int loginguid) {
        this.loginguid = loginguid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
