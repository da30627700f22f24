/*
 * Holds password-login input: logname carries the phone number and pwd the password, both as plain
 * strings with no checks.
 */
package com.jaltalia.fooddiscuss.params;

public class LoginParam {
    private String logname;//手机号
    private String pwd;//密码

    public String getLogname() {
        return logname;
    }

    public void setLogname(String logname) {
        this.logname = logname;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
