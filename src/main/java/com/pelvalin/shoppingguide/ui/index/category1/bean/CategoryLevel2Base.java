/*
 * Holds one level-1 class's id, name and item list. CategoryLevel2FgAdapter makes one page from
 * each instance and gives that page this list in order.
 */
package com.pelvalin.shoppingguide.ui.index.category1.bean;

import com.pelvalin.shoppingguide.ui.index.category.bean.CategoryLevel2;

import java.util.List;

/**
 * The page of one level-1 class: its items in order.
 */
public class CategoryLevel2Base {

    private int c_id;
    private String c_name;
    /**
     * Items of types 1, 2 and 4 may be mixed; the list's order is the grid's order.
     */
    private List<CategoryLevel2> categoryLevel2;

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public List<CategoryLevel2> getCategoryLevel2() {
        return categoryLevel2;
    }

    public void setCategoryLevel2(List<CategoryLevel2> categoryLevel2) {
        this.categoryLevel2 = categoryLevel2;
    }
}
