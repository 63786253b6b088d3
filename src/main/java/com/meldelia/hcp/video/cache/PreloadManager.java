package com.meldelia.hcp.video.cache;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bookkeeping for the short-video feed's preloading. It keeps which url sits at which list position,
 * but downloads nothing ahead: getPlayUrl hands the url back unchanged, so every video streams
 * directly.
 */
public class PreloadManager {

    private static PreloadManager sPreloadManager;

    /**
     * url → list position of the row that asked for it.
     */
    private final Map<String, Integer> mPreloadTasks = new LinkedHashMap<>();

    private PreloadManager(Context context) {
    }

    public static PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            synchronized (PreloadManager.class) {
                if (sPreloadManager == null) {
                    sPreloadManager = new PreloadManager(context.getApplicationContext());
                }
            }
        }
        return sPreloadManager;
    }

    public void addPreloadTask(String rawUrl, int position) {
        mPreloadTasks.put(rawUrl, position);
    }

    public void removePreloadTask(String rawUrl) {
        mPreloadTasks.remove(rawUrl);
    }

    public void removeAllPreloadTask() {
        mPreloadTasks.clear();
    }

    /**
     * Called when the feed starts scrolling from position toward the next (or, reversed, the
     * previous) video.
     */
    public void pausePreload(int position, boolean isReverseScroll) {
        // Nothing is being preloaded, so there is nothing to pause.
    }

    public void resumePreload(int position, boolean isReverseScroll) {
        // Nothing to resume either.
    }

    /**
     * The url to hand the player: the original one, since nothing is cached.
     */
    public String getPlayUrl(String rawUrl) {
        return rawUrl;
    }
}
