// Stand-in for the Baidu Mobile Stat SDK: page statistics are only written to the log.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    public static void onPageStart(Context context, String pageName) {
        Log.i("StatService", "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i("StatService", "onPageEnd " + pageName);
    }
}
