/*
 * Holds the user ID and a file string for the new avatar; nothing here checks the file value.
 */
package com.jaltalia.fooddiscuss.params;

public class ModifyPhotoParam {
    private int uid;//用户ID
    private String file;//头像

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
