/* Stand-in for Baidu push, which cannot be had: it keeps its enabled flag and receives nothing. */
package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;

public class PushManager {
    private static boolean enabled;

    public static void startWork(Context context, int loginType, String apiKey) {
        enabled = true;
    }

    public static boolean isPushEnabled(Context context) {
        return enabled;
    }

    public static void resumeWork(Context context) {
        enabled = true;
    }

    public static void activityStarted(Activity activity) {
    }

    public static void activityStoped(Activity activity) {
    }
}
