/*
 * Holds SMS-login input: the phone number and the verification code sent to it, both plain strings
 * with no checks.
 */
package com.jaltalia.fooddiscuss.params;

public class SMSLoginParam {
    private String code;//验证码
    private String mobile;//手机号

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
