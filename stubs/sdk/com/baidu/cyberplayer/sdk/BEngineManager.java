/* Stand-in for the Baidu CyberPlayer engine, which cannot be had: the engine counts as installed, so the app hands the play URL to the player activity it names. */
package com.baidu.cyberplayer.sdk;

public class BEngineManager {
    public interface OnEngineListener {
        boolean onPrepare();

        int onDownload(int total, int current);

        int onPreInstall();

        /** result 0: installed */
        void onInstalled(int result);
    }

    public void initCyberPlayerEngine(String accessKey, String secretKey) {
    }

    public boolean EngineInstalled() {
        return true;
    }

    /** The engine is already there: installing finishes at once. */
    public void installAsync(OnEngineListener listener) {
        if (listener.onPrepare()) {
            listener.onPreInstall();
            listener.onInstalled(0);
        }
    }
}
