/*
 * Holds a user's company verification data: company name and address, a contact person, a contact
 * phone and a file string. The field note for file lists three images, business licence, ID card
 * front and ID card back, written with '|' between them, so whoever builds the string must keep
 * that order. Nothing is checked here, and strings that are never set stay null.
 */
package com.jaltalia.fooddiscuss.params;

public class CompanyidentParam {
    private int uid;//用户ID
    private String bus_name;//企业名称
    private String bus_address;//企业地址
    private String men_contacts;//联系人
    private String men_tel;//联系电话
    private String file;//营业执照|身份证正面|身份证反面

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getBus_name() {
        return bus_name;
    }

    public void setBus_name(String bus_name) {
        this.bus_name = bus_name;
    }

    public String getBus_address() {
        return bus_address;
    }

    public void setBus_address(String bus_address) {
        this.bus_address = bus_address;
    }

    public String getMen_contacts() {
        return men_contacts;
    }

    public void setMen_contacts(String men_contacts) {
        this.men_contacts = men_contacts;
    }

    public String getMen_tel() {
        return men_tel;
    }

    public void setMen_tel(String men_tel) {
        this.men_tel = men_tel;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
