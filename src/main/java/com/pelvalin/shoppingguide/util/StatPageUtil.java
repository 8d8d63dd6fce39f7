package com.pelvalin.shoppingguide.util;

/**
 * Page names reported to the statistics service.
 */
public class StatPageUtil {

    public static String getPageName(String page, String tag) {
        return page + "_" + tag;
    }
}
