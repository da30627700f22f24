/*
 * Holds one search keyword in key_name, with a getter and a setter.
 */
package com.jaltalia.fooddiscuss.model;

public class KeyBean {
    private String key_name;//关键字

    public String getKey_name() {
        return key_name;
    }

    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }
}
