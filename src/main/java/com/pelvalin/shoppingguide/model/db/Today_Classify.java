/*
 * A home category tab, stored in today_classify and also parsed from the classify and nine-nine
 * answers.
 */
package com.pelvalin.shoppingguide.model.db;

/**
 * A home category tab, kept in the today_classify table.
 */
public class Today_Classify {

    private int id;
    private int cid;
    private String name;

    /**
     * The database row id; cid is the server's category id.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Passed as a string with jump type 3 when a category tag is tapped.
     */
    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
