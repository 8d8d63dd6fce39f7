/*
 * Persistence contract for home category tabs; where and orderBy are raw SQL fragments.
 */
package com.pelvalin.shoppingguide.dao.api;

import com.pelvalin.shoppingguide.model.db.Today_Classify;

import java.util.List;

public interface TodayClassifyDao {

    List<Today_Classify> query(String where, String orderBy);

    void delete(String where);

    void insert(Today_Classify bean);
}
