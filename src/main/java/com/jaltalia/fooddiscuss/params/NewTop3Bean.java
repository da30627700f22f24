/*
 * Wraps a single int cla_id, which reads 0 until set.
 */
package com.jaltalia.fooddiscuss.params;

public class NewTop3Bean {
    private int cla_id;

    public int getCla_id() {
        return cla_id;
    }

    public void setCla_id(int cla_id) {
        this.cla_id = cla_id;
    }
}
