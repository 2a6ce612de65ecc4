/* Stand-in for the Baidu CyberPlayer engine, which cannot be had: the engine counts as installed, so the app hands the play URL to the player activity it names. */
package com.baidu.cyberplayer.sdk;

import android.content.Context;

public class BCyberPlayerFactory {
    public static void init(Context context) {
    }

    public static BEngineManager createEngineManager() {
        return new BEngineManager();
    }
}
