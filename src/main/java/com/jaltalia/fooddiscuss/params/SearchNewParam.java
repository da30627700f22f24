/*
 * Holds a search keyword and the paging index of the results page; key stays null until setKey is
 * called.
 */
package com.jaltalia.fooddiscuss.params;

public class SearchNewParam {
    private int index;//分页下标
    private String key;//搜索关键字

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
