// Stand-in for the xckj statistics SDK: page and event statistics are only written to the log.
package com.xckj.stat.sdk.agent;

import android.content.Context;
import android.util.Log;

public class StatAgent {
    public static void onPageStart(String pageName) {
        Log.i("StatAgent", "onPageStart " + pageName);
    }

    public static void onPageEnd() {
        Log.i("StatAgent", "onPageEnd");
    }

    public static void onPageResume() {
        Log.i("StatAgent", "onPageResume");
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i("StatAgent", "onEvent " + eventId + " " + label);
    }
}
