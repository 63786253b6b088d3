// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry. Plain: no decoder or renderer.
package com.shuyu.gsyvideoplayer.listener;

/** Told the player's new CURRENT_STATE_* value. */
public interface GSYStateUiListener {
    void onStateChanged(int state);
}
