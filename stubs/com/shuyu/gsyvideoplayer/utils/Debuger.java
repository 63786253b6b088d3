// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry. Plain: no decoder or renderer.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/** Debug logging, off unless enabled. */
public final class Debuger {

    private static final String TAG = "GSYVideoPlayer";
    private static boolean debugLog;

    private Debuger() {
    }

    public static void enable() {
        debugLog = true;
    }

    public static void disable() {
        debugLog = false;
    }

    public static void printfLog(String log) {
        if (debugLog && log != null) {
            Log.i(TAG, log);
        }
    }

    public static void printfError(String log) {
        if (debugLog && log != null) {
            Log.e(TAG, log);
        }
    }
}
