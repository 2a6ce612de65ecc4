/* Stand-in for Baidu push, which cannot be had: it keeps its enabled flag and receives nothing. */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {
    public static void enableDebugMode(Context context, int level) {
    }
}
