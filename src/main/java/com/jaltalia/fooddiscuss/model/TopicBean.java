/*
 * Carries one topic category as an int id and a String name; implementing Serializable lets an
 * instance go through Java object serialization, and both fields are types that serialize
 * directly.
 */
package com.jaltalia.fooddiscuss.model;

import java.io.Serializable;

public class TopicBean implements Serializable {
    private int tcla_id;
    private String tcla_claname;

    public int getTcla_id() {
        return tcla_id;
    }

    public void setTcla_id(int tcla_id) {
        this.tcla_id = tcla_id;
    }

    public String getTcla_claname() {
        return tcla_claname;
    }

    public void setTcla_claname(String tcla_claname) {
        this.tcla_claname = tcla_claname;
    }
}
