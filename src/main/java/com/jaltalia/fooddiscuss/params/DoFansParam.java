/*
 * Holds one follow relation: fromuid is the user who follows and touid is the user being followed.
 * Swapping them reverses the relation.
 */
package com.jaltalia.fooddiscuss.params;

public class DoFansParam {
    private int fromuid;//关注人ID
    private int touid;//被关注人ID

    public int getFromuid() {
        return fromuid;
    }

    public void setFromuid(int fromuid) {
        this.fromuid = fromuid;
    }

    public int getTouid() {
        return touid;
    }

    public void setTouid(int touid) {
        this.touid = touid;
    }
}
