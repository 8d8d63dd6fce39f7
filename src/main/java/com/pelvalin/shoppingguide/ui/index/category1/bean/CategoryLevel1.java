/*
 * Holds a level-1 class's id and title; CategoryTabAdapter shows the title as the tab text.
 */
package com.pelvalin.shoppingguide.ui.index.category1.bean;

/**
 * A level-1 class: one vertical tab.
 */
public class CategoryLevel1 {

    private int c_id;
    private String title;

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
