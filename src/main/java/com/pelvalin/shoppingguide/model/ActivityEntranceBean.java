package com.pelvalin.shoppingguide.model;

/**
 * The current activity: entrance picture, its page and the home web effect address.
 */
public class ActivityEntranceBean {

    private String pic;
    private String url;
    private String effect_url;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getEffect_url() {
        return effect_url;
    }
}
