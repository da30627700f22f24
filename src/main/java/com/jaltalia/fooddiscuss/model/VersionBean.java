/*
 * Holds an app version as two Strings, the version text and a file value, returned exactly as set;
 * nothing here parses or compares versions.
 */
package com.jaltalia.fooddiscuss.model;

public class VersionBean {
    private String app_ver_vno;
    private String app_ver_file;

    public String getApp_ver_vno() {
        return app_ver_vno;
    }

    public void setApp_ver_vno(String app_ver_vno) {
        this.app_ver_vno = app_ver_vno;
    }

    public String getApp_ver_file() {
        return app_ver_file;
    }

    public void setApp_ver_file(String app_ver_file) {
        this.app_ver_file = app_ver_file;
    }
}
