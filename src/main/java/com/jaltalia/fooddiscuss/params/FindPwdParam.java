/*
 * Holds the three inputs of a password reset: the verification code, the phone number the code was
 * sent to, and the new password. All three are plain strings with no checks.
 */
package com.jaltalia.fooddiscuss.params;

public class FindPwdParam {
    private String code;//验证码
    private String mobile;//手机号
    private String pwd;//新密码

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

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
