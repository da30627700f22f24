/*
 * Holds a single profile edit. coltype picks the field that changes, from 1 (nickname) to 6
 * (region). columnvalue carries the new value as text, even for gender or birthday.
 */
package com.jaltalia.fooddiscuss.params;

public class UpdateuserParam {
    private int uid;//用户ID
    private int coltype;//修改项: 1 昵称, 2 职位, 3 简介, 4 性别, 5 生日, 6 地区
    private String columnvalue;//修改值

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getColtype() {
        return coltype;
    }

    public void setColtype(int coltype) {
        this.coltype = coltype;
    }

    public String getColumnvalue() {
        return columnvalue;
    }

    public void setColumnvalue(String columnvalue) {
        this.columnvalue = columnvalue;
    }
}
