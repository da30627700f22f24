/*
 * Holds a category id and a paging index as ints; both default to 0, so an unset bean carries
 * category 0 and index 0.
 */
package com.jaltalia.fooddiscuss.params;

public class NewsParam {
    private int new_topclaid;//话题分类ID
    private int index;//分页下标

    public int getNew_topclaid() {
        return new_topclaid;
    }

    public void setNew_topclaid(int new_topclaid) {
        this.new_topclaid = new_topclaid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
