/*
 * Holds a version string and an int type; type starts at 1, not 0, so a new instance carries 1
 * until setType changes it.
 */
package com.jaltalia.fooddiscuss.params;

public class UpdateVersionParam {
    private String verno;
    private int type = 1;

    public String getVerno() {
        return verno;
    }

    public void setVerno(String verno) {
        this.verno = verno;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
