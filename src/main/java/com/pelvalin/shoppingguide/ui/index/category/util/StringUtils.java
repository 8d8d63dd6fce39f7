/*
 * Reports whether a string is null or has no characters.
 */
package com.pelvalin.shoppingguide.ui.index.category.util;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
