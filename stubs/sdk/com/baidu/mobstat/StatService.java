/* Stand-in for Baidu statistics, which cannot be had: it reports nothing anywhere. */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
