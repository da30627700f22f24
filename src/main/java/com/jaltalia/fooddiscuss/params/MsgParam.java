/*
 * Holds only the phone number that a verification code is requested for.
 */
package com.jaltalia.fooddiscuss.params;

public class MsgParam {
    private String mobile;//手机号

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
