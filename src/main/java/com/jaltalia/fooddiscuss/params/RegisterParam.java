/*
 * Bundles the account, password and code Strings for registration; each is stored and returned
 * exactly as given, with no trimming, hashing or validation in this class.
 */
package com.jaltalia.fooddiscuss.params;

public class RegisterParam {
    private String men_acount;//	账号
    private String men_pwd;//	密码
    private String code;

    public String getMen_acount() {
        return men_acount;
    }

    public void setMen_acount(String men_acount) {
        this.men_acount = men_acount;
    }

    public String getMen_pwd() {
        return men_pwd;
    }

    public void setMen_pwd(String men_pwd) {
        this.men_pwd = men_pwd;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
