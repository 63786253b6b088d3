// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry. Plain: no decoder or renderer.
package com.shuyu.gsyvideoplayer.player;

/** Remembers which decoder the app chose. */
public final class PlayerFactory {

    private static Class<? extends IPlayerManager> sPlayerManager;

    private PlayerFactory() {
    }

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayerManager = playManager;
    }

    public static Class<? extends IPlayerManager> getPlayManager() {
        return sPlayerManager;
    }
}
