/*
 * The nine-nine screen answer from getNineIndex, filled by Gson. Categories reuse the
 * Today_Classify shape of the home tabs.
 */
package com.pelvalin.shoppingguide.model;

import com.pelvalin.shoppingguide.model.db.Today_Classify;
import com.pelvalin.shoppingguide.ui.index.category.bean.ResponseCategoryPro;

import java.util.List;

/**
 * The nine-nine screen: navigation entries and goods categories.
 */
public class NineIndexBean {

    /**
     * Entries use the sub-class shape of the category answer.
     */
    private List<ResponseCategoryPro.DataBean.SubClassBean> navigation;
    private List<Today_Classify> categories;

    public List<ResponseCategoryPro.DataBean.SubClassBean> getNavigation() {
        return navigation;
    }

    public List<Today_Classify> getCategories() {
        return categories;
    }
}
