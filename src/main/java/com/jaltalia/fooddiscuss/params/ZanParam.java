/*
 * Wraps a single int new_id, which reads 0 until set.
 */
package com.jaltalia.fooddiscuss.params;

public class ZanParam {
    private int new_id;

    public int getNew_id() {
        return new_id;
    }

    public void setNew_id(int new_id) {
        this.new_id = new_id;
    }
}
