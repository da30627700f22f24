/*
 * Holds a nickname to search for and the searching user's ID; nick stays null until setNick is
 * called.
 */
package com.jaltalia.fooddiscuss.params;

public class FenSearchParam {
    private String nick;//昵称
    private int uid;//用户ID

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
