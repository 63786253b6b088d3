// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry. Plain: no decoder or renderer.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

/** The app-wide player (instance()), plus extra players for switching sources (tmpInstance). */
public class GSYVideoManager extends GSYVideoBaseManager {

    private static GSYVideoManager videoManager;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** A separate player whose events go to this listener. */
    public static GSYVideoManager tmpInstance(GSYMediaPlayerListener listener) {
        GSYVideoManager manager = new GSYVideoManager();
        manager.setListener(listener);
        return manager;
    }

    /** Makes this player the app-wide one. */
    public static synchronized void changeManager(GSYVideoManager manager) {
        videoManager = manager;
    }

    /** Releases the app-wide player and tells its listener playback ended. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYMediaPlayerListener listener = manager.listener();
        manager.releaseMediaPlayer();
        if (listener != null) {
            listener.onCompletion();
        }
        manager.setListener(null);
        manager.setLastListener(null);
    }
}
