/*
 * Pairs the text of one comment with a MemberModel object; both values are stored and returned
 * exactly as set, and each reads null until its setter runs.
 */
package com.jaltalia.fooddiscuss.model;

public class SubCommentBean {
    private String com_contents;
    private MemberModel MemberModel;

    public String getCom_contents() {
        return com_contents;
    }

    public void setCom_contents(String com_contents) {
        this.com_contents = com_contents;
    }

    public com.jaltalia.fooddiscuss.model.MemberModel getMemberModel() {
        return MemberModel;
    }

    public void setMemberModel(com.jaltalia.fooddiscuss.model.MemberModel memberModel) {
        MemberModel = memberModel;
    }
}
