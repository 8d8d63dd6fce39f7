/*
 * One rush-buy round from getRushBuyRounds. It is Serializable so it can be passed in an Intent
 * extra or a Bundle.
 */
package com.pelvalin.shoppingguide.model;

import java.io.Serializable;

/**
 * One rush-buy round; current is 1 for the round under way.
 */
public class RushBuyRoundBean implements Serializable {

    private String id;
    private String time;
    private String round_show;
    /**
     * state is returned as sent; nothing shown here interprets its values.
     */
    private int state;
    private int current;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getState() {
        return state;
    }

    public int getCurrent() {
        return current;
    }
}
